/*
 * Runs the password-reset OTP steps through UserModelImpl. onClickSendOtp requests a code flagged
 * as a forgot-password request. onClickVerifyOtp checks the entered code for that phone. Each
 * handler shows loading until either its result callback or its onError callback hides it. Results
 * are mapped to view calls, and errors go to displayError.
 */
package com.zalvebex.shared_logic.mvp.presenters

import com.zalvebex.shared_logic.data.models.UserModelImpl
import com.zalvebex.shared_logic.mvp.views.ForgetPasswordView
import com.zalvebex.shared_logic.network.OtpResult
import com.zalvebex.shared_logic.network.OtpVerifyResult

class ForgetPasswordPresenterImpl : BasePresenter<ForgetPasswordView>(), ForgetPasswordPresenter {


    val model = UserModelImpl

    override fun onClickSendOtp(phone: String) {
        showLoading()
        observe(model.sendOtp(
            phone,
            isForgetPassword = true,
            onError = {
                hideLoading()
                mView.displayError(it)
            }
        )
        ) {
            hideLoading()
            when (it) {
                // Both error screens here get an empty message, so any text shown must come from
                // the view.
                OtpResult.ALREADY_HAVE_ACCOUNT -> {
                    mView.showErrorAlreadyExistAccount("")
                }
                OtpResult.RESEND_AFTER_DELAY -> {
                    mView.showTryOtpLaterView("")
                }
                OtpResult.SUCCESS -> {
                    mView.showOtpView(phone)
                }
                else -> {
                }
            }
        }
    }

    override fun onClickVerifyOtp(phone: String, otp: String) {
        showLoading()
        observe(
            model.verifyOtp(
                phone,
                otp,
                null,
                onError = {
                    hideLoading()
                    mView.displayError(it)
                }
            )) {
            hideLoading()
            // Only SUCCESS moves on to setting a new password. INVALID_OTP shows the invalid-code
            // error, and any other result just hides loading.
            when (it) {
                OtpVerifyResult.SUCCESS -> {
                    mView.navigateToPasswordSetScreen()
                }
                OtpVerifyResult.INVALID_OTP -> {
                    mView.showErrorInvalidOtpCode("")
                }
                else -> {
                }
            }
        }

    }

}
