/*
 * Declares the main screen's actions for orders, store info, support and the bottom tabs, on top
 * of the drawer-menu actions it inherits.
 */
package com.zalvebex.shared_logic.mvp.presenters

import com.zalvebex.shared_logic.delegates.DrawerMenuActionDelegate

interface MainPresenter : DrawerMenuActionDelegate {
    fun onClickBuyProduct()
    fun onClickOrderInProgress()
    fun onClickNotification()
    fun onLoginConfirmed()
    fun onClickAddress()
    fun onClickAboutStore()
    fun onClickCallSupport()
    fun onClickHelp()
    fun onClickFAQs()

    fun onClickHome()
    fun onClickCategories()
    fun onClickFavorites()
    fun onClickCart()
}
