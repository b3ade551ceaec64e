/*
 * Callbacks for a password-recovery flow: OTP entry, errors for an invalid code or an existing
 * account, a retry-later message, and the move to setting a new password.
 */
package com.zalvebex.shared_logic.mvp.views

interface ForgetPasswordView : BaseView {

    fun navigateToPasswordSetScreen()

    fun showErrorAlreadyExistAccount(msg: String)

    fun showOtpView(phone: String)

    fun showErrorInvalidOtpCode(msg: String)

    fun showTryOtpLaterView(msg: String)
}
