/*
 * Drawer actions: login, logout, profile, name and phone edits, menu item taps, and a retail
 * toggle with its checked state.
 */
package com.zalvebex.shared_logic.delegates

import com.zalvebex.shared_logic.utils.NavMenuItem

interface DrawerMenuActionDelegate {

    fun onTapLogin()

    fun onClickProfile()

    fun onTapNameEdit()

    fun onTapPhoneEdit()

    fun onTapMenuItem(item : NavMenuItem)

    fun onTapLogout()

    fun updateRetailView(isChecked: Boolean)
}
