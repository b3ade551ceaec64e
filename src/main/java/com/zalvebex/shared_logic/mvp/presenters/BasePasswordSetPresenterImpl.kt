/*
 * Password step for OTP screens: it signs up with the chosen password, opens login on success and
 * flags a confirmation that does not match.
 */
package com.zalvebex.shared_logic.mvp.presenters

import com.zalvebex.shared_logic.data.models.UserModelImpl
import com.zalvebex.shared_logic.mvp.views.GetOtpView

abstract class BasePasswordSetPresenterImpl : BasePresenter<GetOtpView>(),
    BasePasswordPresenter {

    val model: UserModelImpl = UserModelImpl
    override fun onPasswordSet(udId: String, password: String) {
        showLoading()
        // Failures go through showError, which also clears loading. A non-null result clears
        // loading again and then navigates to login.
        observe(model.signUpWithPhoneNumber(udId, password, this::showError)) {
            hideLoading()
            mView.naviagateToLoginScreen()
        }
    }

    override fun onConfirmPasswordEndTyping(confirm: String, pwd: String) {
        if (confirm != pwd) {
            mView.showErrorPasswordNotMatch()
        }
    }
}
