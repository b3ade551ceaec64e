/*
 * Login screen actions a presenter must handle: phone-number and password login and Facebook
 * login, each with a device id, registration and password-recovery clicks, and forwarded activity
 * results.
 */
package com.zalvebex.shared_logic.mvp.presenters

import android.app.Activity
import android.content.Intent

interface LoginPresenter {

    fun onClickLoginWithPhoneNumber(phoneNumber: String, password: String, udId: String)

    fun onClickCreateAccount()

    fun onClickForgetPassword()

    fun onClickPhoneNumberLogin()

    fun onClickFacebookRegister()

    fun onClickPhoneRegister()

    fun onClickRegisterNewAccount()

    fun onClickFacebookLogin(activity : Activity , udId : String);

    fun onActivityResult(requestCode : Int , resultCode : Int , data : Intent?)
}
