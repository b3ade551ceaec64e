/*
 * Callbacks for a login screen: errors for invalid or empty input, a register dialog, and
 * navigation to phone or profile request, forgotten password, sign-up or home.
 */
package com.zalvebex.shared_logic.mvp.views

interface LoginView : BaseView {

    fun showErrorInvalidNameOrPassword(message: String)

    fun navigateToPhoneRequestScreen()

    fun navigateToProfileRequestScreen()

    fun navigateToForgetPassword()

    fun navigateToSignUpWithPhoneNumber()

    fun showEmptyPasswordError()

    fun showEmptyPhoneError()

    fun navigateToHomeScreen()

    fun navigateToCreateAccountScreen()

    /**
     * The lowercase spelling differs from BaseSignUpView's displayRegisterDialog, so a class
     * implementing both interfaces needs two methods.
     */
    fun displayregisterDialog()
}
