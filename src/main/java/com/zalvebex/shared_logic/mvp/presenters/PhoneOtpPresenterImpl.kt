/*
 * Sends and verifies phone OTPs, showing loading around each request and mapping each result to a
 * view screen or error.
 */
package com.zalvebex.shared_logic.mvp.presenters

import androidx.lifecycle.MutableLiveData

import com.zalvebex.shared_logic.network.OtpResult
import com.zalvebex.shared_logic.network.OtpVerifyResult

class PhoneOtpPresenterImpl : BasePasswordSetPresenterImpl() {

    private var phoneNumber: String = ""
    /**
     * Holds a flag that setCountLiveData writes and observers read.
     */
    var countLiveData = MutableLiveData<Boolean>()

    fun setCountLiveData(isCount: Boolean) {
        countLiveData.value = isCount
    }

    override fun onClickSendOtp(phone: String) {
        showLoading()
        observe(model.sendOtp(phone, false, {
            // The error callback hides loading first, so a failed request leaves no spinner.
            hideLoading()
            mView.showError(it)
        })) {
            hideLoading()
            // No else branch is needed for this when, so any other result only hides loading.
            when (it) {
                OtpResult.SUCCESS -> mView.showOtpView(phone)
                OtpResult.RESEND_AFTER_DELAY -> mView.showTryOtpLaterView("")
                OtpResult.ALREADY_HAVE_ACCOUNT -> mView.showErrorAlreadyExistAccount("")
            }
        }
    }

    override fun onClickVerifyOtp(phone: String, otp: String) {
        showLoading()
        observe(model.verifyOtp(phone, otp, null, {
            hideLoading()
            mView.showError(it)
        })) {
            hideLoading()
            when (it) {
                // Only a successful verification moves on to setting the password.
                OtpVerifyResult.SUCCESS -> mView.navigateToPasswordSetScreen()
                OtpVerifyResult.INVALID_OTP -> mView.showErrorInvalidOtpCode("")
            }
        }
    }


}
