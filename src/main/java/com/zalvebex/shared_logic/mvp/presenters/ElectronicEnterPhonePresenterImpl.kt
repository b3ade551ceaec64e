/*
 * Handles the phone-entry step. On UI ready it shows any stored Facebook user data, and on
 * continue with a non-empty number it requests an OTP through the user model. The OTP result picks
 * what happens next: success navigates to verification, a resend delay shows the retry-later view,
 * and other results change nothing.
 */
package com.zalvebex.shared_logic.mvp.presenters

import androidx.lifecycle.LifecycleOwner
import com.zalvebex.shared_logic.data.models.UserModelImpl
import com.zalvebex.shared_logic.mvp.views.ElectronicEnterPhoneView
import com.zalvebex.shared_logic.network.OtpResult

class ElectronicEnterPhonePresenterImpl : BasePresenter<ElectronicEnterPhoneView>() {
    val model: UserModelImpl = UserModelImpl


    override fun onUIReady(owner: LifecycleOwner) {
        super.onUIReady(owner)
        UserModelImpl.facebookUser?.let { facebookUser ->
            mView.showFacebookData(facebookUser)
            UserModelImpl.facebookUser?.name = facebookUser.name
        }
    }

    fun onClickContinue(phone: String) {
        // An empty number sends no request and shows nothing.
        if (phone.isNotEmpty()) {
            sendOtp(phone)
        }
    }

    private fun sendOtp(phone: String) {
        showLoading()
        observe(model.sendOtp(
                phone = phone,
                isForgetPassword = false,
                onError = {
                    showError(it)
                }),
                {
                    // Loading is hidden before branching, so it clears for every result that
                    // arrives.
                    hideLoading()
                    when (it) {
                        OtpResult.SUCCESS -> {
                            mView.navigateToOtpVerifyScreen()
                        }
                        OtpResult.RESEND_AFTER_DELAY -> {
                            mView.showTryOtpLaterView("")
                        }
                        else -> {

                        }
                    }

                })

    }
}
