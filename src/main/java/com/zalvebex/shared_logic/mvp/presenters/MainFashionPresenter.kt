/*
 * Lists the fashion main screen's click and offer-list actions.
 */
package com.zalvebex.shared_logic.mvp.presenters

interface MainFashionPresenter {
    fun onClickLogin()
    fun onClickFilter()
    fun onClickDealerShops()
    fun deleteDeclineOfferFromList(skuID : Int)
    fun onRefreshOfferList()
}
