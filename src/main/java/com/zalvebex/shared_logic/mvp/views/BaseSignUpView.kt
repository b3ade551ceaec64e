/*
 * Extends BaseView with every callback that a sign-up, login, OTP and quick-checkout flow can call
 * on its screen: error messages, dialogs and navigation targets. Most error methods take the
 * message string to show. navigateToPasswordSetScreen carries the LoginUserVO on to the next
 * screen.
 */
package com.zalvebex.shared_logic.mvp.views

import com.zalvebex.shared_logic.network.responses.LoginUserVO

interface BaseSignUpView : BaseView {

    fun displayRegisterDialog()

    fun showErrorInvalidNameOrPassword(message: String)

    fun navigateToPasswordSetScreen(userVO: LoginUserVO)

    fun showAccountAlreadyExist(msg: String)

    fun navigateToSignUpWithPhoneNumber()

    fun navigateToCreateAccountScreen()

    /**
     * This has the same signature as BasePasswordSetView's method, so a class implementing both
     * interfaces needs only one override.
     */
    fun showErrorPasswordNotMatch()

    fun showEmptyPasswordError()

    fun showEmptyPhoneError()

    fun navigateToHomeScreen()

    fun navigateToPhoneRequestScreen()

    fun showCheckoutSuccess()

    fun showOtpSuccess()

    fun showOtpView(phone: String)

    fun showErrorInvalidOtpCode(msg: String)

    fun showTryOtpLaterView(msg: String)

    fun savePassword()

    /**
     * This is spelled exactly as in BasePasswordSetView, so one override satisfies both
     * interfaces.
     */
    fun naviagateToLoginScreen()

    fun showQuickCheckoutStepDialog()

    fun showAccountAlreadyExistInQuickCheckout(msg: String)

    fun showVerifyOtpSuccess()

    fun showAddToCartDialog()

    fun navigateToProfileRequestScreen()

    fun navigateToHomeQuickCheckout()

    fun navigateToProfileQuickCheckout()

    fun showCheckoutError(msg: String)

    fun showQuickCheckoutViaFacebookLogin()

    fun showConnectSuccess()
}
