/*
 * Declares step two of payment: payment selection, a settable payment method, and a continue
 * action.
 */
package com.zalvebex.shared_logic.mvp.presenters

import androidx.lifecycle.LifecycleOwner

import com.zalvebex.shared_logic.delegates.PaymentSelectionViewPodDelegate

interface PaymentStepTwoPresenter : PaymentSelectionViewPodDelegate {

    var mPaymentMethod : String?

    fun onUIReady(lifecycleOwner: LifecycleOwner, storeId: Int)

    fun onClickContinue()
}
