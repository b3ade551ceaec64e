/*
 * Contract for sending an OTP to a phone and verifying the entered code.
 */
package com.zalvebex.shared_logic.mvp.presenters

interface GetOtpPresenter {
    fun onClickSendOtp(phone : String)

    fun onClickVerifyOtp(phone: String, otp : String)
}
