/*
 * Cart screen contract. The presenter shows the full or updated SkuInCart list and its total, and
 * raises stock, login and connection errors. It asks for delete, quick checkout or phone
 * confirmations, and navigates to detail, login or the delivery steps.
 */
package com.zalvebex.shared_logic.mvp.views

import com.zalvebex.shared_logic.network.responses.SkuInCart

interface ShoppingCartView : BaseView {

    fun displayCartList(data: List<SkuInCart>)
    fun updateTotalAmount(value: Int)
    fun navigateToPickUpOrDelivery()
    fun navigateToDeliveryAddressStepOne()
    fun navigateToDetail(id: Int)
    fun showCartItemOutOfStockIncrementError(data: SkuInCart)
    fun showCartItemDeleteConfirm(skuInCart: SkuInCart)
    fun showRemoveSuccess()
    fun showDeleteDialog(skuInCart: SkuInCart, onTapDelete: () -> Unit)
    fun displayUpdatedCartList(data: List<SkuInCart>)
    fun showConnectionError()
    fun showLoginRequired()
    fun navigateToLogin()
    /**
     * Both stock figures travel together as one Pair<Int, Int>.
     */
    fun showExceedStock(stock: Pair<Int, Int>)
    fun showQuickCheckoutDialog()
    fun showPhoneDialogToCheckout()
    fun includeExceedStock(isQuantityExceed: Boolean)

}
