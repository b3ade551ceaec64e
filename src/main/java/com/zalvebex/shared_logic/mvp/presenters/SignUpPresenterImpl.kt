/*
 * Maps each sign-up choice directly to a view navigation, with no model calls or checks in
 * between.
 */
package com.zalvebex.shared_logic.mvp.presenters

import com.zalvebex.shared_logic.mvp.views.SignUpView

class SignUpPresenterImpl : BasePresenter<SignUpView>(),
        SignUpPresenter {

    override fun onClickFacebookLogin() {
        mView.navigateToProfileRequestScreen()
    }

    override fun onClickPhoneNumberLogin() {
        mView.navigateToSignUpWithPhoneNumber()
    }

}
