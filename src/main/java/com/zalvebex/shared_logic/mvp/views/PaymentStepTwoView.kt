/*
 * Order review step contract: it shows cart lines and a delivery fee, steps a counter up or down,
 * and routes to a payment path or back home.
 */
package com.zalvebex.shared_logic.mvp.views

import com.zalvebex.shared_logic.network.responses.SkuInCart

interface PaymentStepTwoView : BaseView {

    /**
     * deliveryFees defaults to 0 when a caller leaves it out.
     */
    fun displayOrders(list: List<SkuInCart>, deliveryFees: Int = 0)
    fun hideDefaultDeliveryFee()
    fun showDefaultDeliveryFee(charge: Int)
    fun increaseStepperNumbers()
    fun decreaseStepperNumbers()
    fun navigateToDirectPayment()
    fun navigateToIndirectPayment()
    /**
     * Overload of the no-argument indirect navigation that also carries an Int scLineId.
     */
    fun navigateToIndirectPayment(scLineId: Int)
    fun navigateBackToHome()
    fun disableCODOption()
    fun changeCODLabel()
}
