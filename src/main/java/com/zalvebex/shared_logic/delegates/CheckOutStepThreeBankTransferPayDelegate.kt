/*
 * Bank-transfer payment callbacks. They place the order with coupon, remark, slot and date as
 * strings, and pick a payment medium. They also copy account text and add or clear a camera or
 * gallery image.
 */
package com.zalvebex.shared_logic.delegates

import com.zalvebex.shared_logic.network.responses.PaymentMediaVO

interface CheckOutStepThreeBankTransferPayDelegate {
    fun onClickBankOrderButton(
        couponId: String,
        remark: String,
        slotTimeId: String,
        mDate: String
    )

    fun onPaymentMediaSelected(data: PaymentMediaVO)

    fun onClickBankAccountCopy(text: String)

    fun onClickOpenCamera()

    fun onClickImageClose()

    fun onClickOpenGallery()
}
