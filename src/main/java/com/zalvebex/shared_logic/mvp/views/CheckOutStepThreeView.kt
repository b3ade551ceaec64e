/*
 * Callbacks for a payment step. They list payment media, switch between bank transfer and direct
 * payment, attach a pay-slip image by Uri from the camera or gallery, and report errors or
 * success.
 */
package com.zalvebex.shared_logic.mvp.views

import android.net.Uri
import com.zalvebex.shared_logic.network.responses.PaymentMediaVO

interface CheckOutStepThreeView : BaseView {

    fun showPaymentMedia(list: List<PaymentMediaVO>)

    fun showBankTransferPayment()

    fun showDirectPayment()

    fun disableBankTransfer()

    fun showPaymentMediaNotSelectedError()

    fun openCamera()

    fun openGallery()

    fun showPaySlip(imageUri: Uri)

    fun closeImageView()

    fun navigateGoBackHome()

    /**
     * The text argument may be null.
     */
    fun showCopyText(copyText: String?)

    fun showBankAccountNo(vo: PaymentMediaVO)

    fun showPaySlipEmptyError()

    fun showCheckOutSuccess()

    fun disableCODOption()

}
