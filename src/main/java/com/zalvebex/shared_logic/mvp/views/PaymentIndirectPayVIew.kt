/*
 * Slip payment screen contract: it lists payment media, shows one medium's account, sets or clears
 * a slip given as an android Uri, and reports a missing slip or medium.
 */
package com.zalvebex.shared_logic.mvp.views

import android.net.Uri
import com.zalvebex.shared_logic.network.responses.PaymentMediaVO

interface PaymentIndirectPayVIew : BaseView {

    fun showPaymentMedia(list: List<PaymentMediaVO>)
    fun clearPaySlip()
    fun showPaySlip(path: Uri)
    fun showCheckOutSuccess()
    fun showPaySlipEmptyError()
    fun showPaymentMediaNotSelectedError()
    fun showBankAccountNo(data: PaymentMediaVO)
    fun showTotalAmount(amount: Int)
}
