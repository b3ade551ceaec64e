/*
 * Runs a two-step phone verification screen: Continue first asks the presenter to send a code for
 * the typed phone number, and once the presenter calls showOtpView the code section (rl) becomes
 * visible and the same button asks it to verify the code. Whether rl is visible acts as the step
 * flag read by the Continue handler and the phone text watcher. While the presenter calls
 * displayLoading, the disabled container makes Continue ignore taps. A successful verify shows a
 * success icon and then moves to the password-set screen.
 */
package com.zalvebex.emp.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View

import androidx.core.util.Consumer

import com.zalvebex.emp.R
import com.zalvebex.emp.utils.showSweetAlertError
import com.zalvebex.shared.activities.BaseActivity
import com.zalvebex.shared.components.PinEntryView
import com.zalvebex.shared.utils.setTextWatcher
import com.zalvebex.shared_logic.mvp.presenters.PhoneOtpPresenterImpl
import com.zalvebex.shared_logic.mvp.views.GetOtpView
import com.zalvebex.shared_logic.utils.ScreenUtils

import kotlinx.android.synthetic.main.activity_phone_otp_request.*

class PhoneOtpActivity : BaseActivity<PhoneOtpPresenterImpl>(), GetOtpView {

    override var presenterImplClass: Class<PhoneOtpPresenterImpl> =
        PhoneOtpPresenterImpl::class.java

    override fun naviagateToLoginScreen() {

    }

    override fun navigateToPasswordSetScreen() {
        progress.visibility = View.GONE
        ivSuccess.visibility = View.VISIBLE

        // The 500 ms delay keeps the success icon on screen before the next screen opens, and
        // finish() removes this screen from the back stack so Back does not return to code entry.
        Handler().postDelayed({
            startActivity(PasswordSetActivity.getNewIntent(this))
            finish()
        }, 500)
    }

    override fun showOtpView(phone: String) {
        // Continue is disabled here so it needs a completed PIN (see the onPinEndListener) before
        // verify can be sent.
        rl.visibility = View.VISIBLE
        btnContinue.isEnabled = false
    }

    override fun showErrorAlreadyExistAccount(msg: String) {

    }

    override fun showErrorInvalidOtpCode(msg: String) {
        // Shows a fixed message; msg is not displayed.
        showSweetAlertError("Invalid Otp!")
    }

    override fun showErrorPasswordNotMatch() {

    }

    override fun showTryOtpLaterView(msg: String) {
        showSweetAlertError("Too many attempts. Please try again later.")
    }

    override fun showError(msg: String) {

    }

    // Disabling and dimming the container marks the form busy, and Continue ignores taps until
    // hideLoading() restores it. The
    // keyboard is hidden first so it does not stay over the dimmed form.
    override fun displayLoading() {
        ScreenUtils.hideSoftKeyboard(this, etPhone)
        container.isEnabled = false
        container.alpha = 0.7f
    }

    override fun hideLoading() {
        container.isEnabled = true
        container.alpha = 1f
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_phone_otp_request)
        setUpListeners()
        mPresenter.onUIReady(this)
    }

    private fun setUpListeners(){
        // Fires when the PIN is complete and enables Continue only if a phone number is also
        // present.
        otpView.onPinEndListener = Consumer<String> {
            btnContinue.isEnabled = etPhone.text.toString().isNotEmpty()
        }
        // Hidden OTP section means the code has not been requested yet
        btnContinue.setOnClickListener {
            if (!container.isEnabled) return@setOnClickListener
            if (rl.visibility == View.GONE){
                mPresenter.onClickSendOtp(etPhone.text.toString())
            }else{
                // Sends the current phone text with the code, so an edit to the phone after
                // sending goes into the verify request.
                mPresenter.onClickVerifyOtp(etPhone.text.toString(), otpView.text.toString())
            }
        }
        etPhone.setTextWatcher {
            if (rl.visibility == View.GONE){
                btnContinue.isEnabled = it.isNotEmpty()
            }else{
                // In verify mode both fields count: a non-empty phone with a PIN shorter than
                // PIN_LENGTH keeps Continue disabled.
                btnContinue.isEnabled = it.isNotEmpty() && otpView.text.toString().length == PinEntryView.PIN_LENGTH
            }
        }
    }

    companion object {
        /**
         * Carries no extras; onCreate reads none.
         */
        fun getNewIntent(context: Context): Intent {
            return Intent(context, PhoneOtpActivity::class.java)
        }
    }
}
