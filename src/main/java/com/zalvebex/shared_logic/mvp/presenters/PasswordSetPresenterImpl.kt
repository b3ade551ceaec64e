/*
 * Sends a new password either as a phone sign-up or as a forgotten-password reset for the given
 * udId, showing loading first. On success it hides loading and opens the login screen or the main
 * screen. A separate check reports a confirmation that does not match.
 */
package com.zalvebex.shared_logic.mvp.presenters

import com.zalvebex.shared_logic.data.models.UserModelImpl
import com.zalvebex.shared_logic.mvp.views.PasswordSetView

open class PasswordSetPresenterImpl : BasePresenter<PasswordSetView>(), PasswordSetPresenter {

    val model: UserModelImpl = UserModelImpl

    override fun onPasswordSet(udId: String, password: String) {

        showLoading()

        observe(model.signUpWithPhoneNumber(udId, password, ::showError)) {
            hideLoading()
            mView.naviagateToLoginScreen()

        }
    }

    /**
     * Uses an exact, case-sensitive comparison; when the two match, nothing is sent to the view,
     * so no earlier mismatch error is cleared here.
     */
    override fun onConfirmPasswordEndTyping(confirm: String, pwd: String) {
        if (confirm != pwd)
            mView.showErrorPasswordNotMatch()
    }

    override fun setForgetPassword(udId: String, password: String) {
        showLoading()

        observe(model.forgetPassword(udId, password, ::showError)) {
            hideLoading()
            mView.navigateToMain()
        }
    }
}
