/*
 * Contract for sign-up and login presenters, extending MainFashionPresenter. It adds handlers for
 * account creation, phone and Facebook login, OTP sending and verification, guest checkout,
 * password and profile updates, and field-change callbacks. onActivityResult takes the raw
 * activity result, so the hosting screen must forward it.
 */
package com.zalvebex.shared_logic.mvp.presenters

import android.app.Activity
import android.content.Intent
import android.net.Uri

interface BaseSignUpPresenter : MainFashionPresenter {

    fun onClickCreateAccount()

    fun onClickLoginWithPhoneNumber(phoneNumber: String, password: String, udId: String)

    fun onClickRegisterNewAccount()

    fun onClickQuickCheckoutGuest()

    fun onClickFacebookRegister()

    fun onClickPhoneRegister()

    fun onClickPhoneNumberLogin()

    fun onClickSendOtp(phone: String)

    fun onClickSendOtpQuickCheckout(phone: String)

    fun onClickVerifyOtp(phone: String, otp: String, userId: Int)

    /**
     * userId defaults to null, so quick-checkout verification can be called without a user id,
     * unlike onClickVerifyOtp.
     */
    fun onClickVerifyOtpQuickCheckout(phone: String, otp: String, userId: Int? = null)

    fun onPasswordSet(password: String)

    fun onUpdateProfile(imageUri: Uri)

    fun savePassword(customerId: Int, password: String)

    fun onPhoneChanged(phone: String)

    fun onConfirmPasswordEndTyping(confirm: String, pwd: String)

    fun onNameChanged(name: String)

    fun checkoutAsGuest(udId: String, name: String, phone: String)

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    /**
     * Callers that omit quickCheckout get false.
     */
    fun onClickFacebookLogin(activity: Activity, udId: String, quickCheckout: Boolean = false)

}
