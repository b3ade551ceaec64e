/*
 * Declares the electronics main-screen presenter, which adds login, registration, OTP and guest
 * quick-checkout actions to MainPresenter's navigation and drawer actions.
 */
package com.zalvebex.shared_logic.mvp.presenters

import android.app.Activity
import android.content.Intent

interface MainElectronicPresenter : MainPresenter {

    fun onClickLoginWithPhoneNumber(phoneNumber: String, password: String, udId: String)
    fun onClickCreateAccount()
    fun onClickPhoneRegister()
    fun onClickRegisterNewAccount()
    /**
     * quickCheckout defaults to false, so callers that do not pass it get the plain login path.
     */
    fun onClickFacebookLogin(activity: Activity, udId: String, quickCheckout: Boolean = false)
    fun onClickFacebookRegister()
    fun onClickPhoneNumberLogin()
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    fun onConfirmPasswordEndTyping(confirm: String, pwd: String)
    fun onClickSendOtp(phone: String)
    fun onClickQuickCheckoutGuest()
    fun onClickSendOtpQuickCheckout(phone: String)
    fun savePassword(customerId: Int, password: String)
    fun onPasswordSet(password: String)
    fun checkoutAsGuest(udId: String, name: String, phone: String)
    fun onClickVerifyOtp(phone: String, otp: String, userId: Int)
    /**
     * userId may be omitted and then defaults to null.
     */
    fun onClickVerifyOtpQuickCheckout(phone: String, otp: String, userId: Int? = null)

}
