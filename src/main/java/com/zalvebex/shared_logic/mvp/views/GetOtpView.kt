/*
 * Combines BaseView and BasePasswordSetView with OTP callbacks. showError(String) is declared
 * alongside the inherited displayError(String).
 */
package com.zalvebex.shared_logic.mvp.views

interface GetOtpView : BaseView, BasePasswordSetView {

    fun navigateToPasswordSetScreen()

    fun showErrorAlreadyExistAccount(msg: String)

    fun showOtpView(phone: String)

    fun showErrorInvalidOtpCode(msg: String)

    fun showTryOtpLaterView(msg: String)

    fun showError(msg: String)
}
