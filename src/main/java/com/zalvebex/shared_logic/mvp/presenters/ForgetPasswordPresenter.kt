/*
 * Contract for password reset: send an OTP to a phone, then verify it.
 */
package com.zalvebex.shared_logic.mvp.presenters

interface ForgetPasswordPresenter {
    fun onClickSendOtp(phone: String)
    fun onClickVerifyOtp(phone: String, otp: String)
}
