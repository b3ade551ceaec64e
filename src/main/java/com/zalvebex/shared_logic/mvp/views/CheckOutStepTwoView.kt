/*
 * Callbacks for an order review step: showing the cart items, applying or removing a promo coupon,
 * and handling the delivery fee.
 */
package com.zalvebex.shared_logic.mvp.views

import com.zalvebex.shared_logic.data.vos.CouponVO
import com.zalvebex.shared_logic.network.responses.SkuInCart

interface CheckOutStepTwoView:BaseView {

    /**
     * deliveryFee defaults to 0 for callers that omit it. Overriding implementations inherit this
     * default.
     */
    fun displayOrders(orders: List<SkuInCart>, deliveryFee: Int = 0)

    fun showPromoCodeWarning(promoCodeWarning: String?)

    fun showPromoCodeApply(coupon: CouponVO?)

    fun showRemovePromo(totalAmount: Int, deliveryFee: Int)

    fun showDefaultDeliveryFee(charge: Int)

    fun hideDefaultDeliveryFee()

    fun navigateToCheckOutStepThreeByShop()

    fun showOrderRemarkInfoDialog()
}
