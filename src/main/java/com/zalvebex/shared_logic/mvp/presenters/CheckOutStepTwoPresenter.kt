/*
 * Declares the step-two checkout actions a presenter handles: applying and removing promo codes,
 * continuing, showing remark info and the payment method.
 */
package com.zalvebex.shared_logic.mvp.presenters

import androidx.lifecycle.LifecycleOwner

interface CheckOutStepTwoPresenter {

    var mPaymentMethod: String

    fun onClickEmptyPromoCode()

    fun onClickContinueButtonByShop()

    fun onClickPromoCode(promoCode: String, carryMode: String ,lifecycleOwner: LifecycleOwner)

    fun onUIReady(owner: LifecycleOwner, storedId : Int)

    fun onClickRemovePromo()

    fun onClickOrderRemarkInfo()
}
