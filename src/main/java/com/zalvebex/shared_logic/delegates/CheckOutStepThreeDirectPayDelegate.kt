/*
 * Direct-payment order callback taking coupon id, remark, slot id and date strings.
 */
package com.zalvebex.shared_logic.delegates

interface CheckOutStepThreeDirectPayDelegate {
    fun onClickOrderButton(
        mCouponId: String,
        mRemark: String,
        slotTimeId: String,
        date: String
    )
}
