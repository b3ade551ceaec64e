/*
 * Runs a password-reset screen in two phases. First the user enters a phone number and asks for a
 * one-time code, then enters that code to have it verified; the presenter does the sending and
 * checking. The presenter replies through the ForgetPasswordView callbacks, which reveal the code
 * section, show errors or move on to setting a new password. Whether rlOtpResponseCode is visible
 * serves as the phase flag read by the continue button and the phone watcher. A 60-second
 * countdown locks the phone field and hides the resend link until it runs out.
 */
package com.zalvebex.emp.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.view.View

import androidx.core.util.Consumer

import com.zalvebex.emp.R
import com.zalvebex.emp.utils.showSweetAlertError
import com.zalvebex.shared.activities.BaseActivity
import com.zalvebex.shared.components.PinEntryView
import com.zalvebex.shared.dialogs.WarningDialog
import com.zalvebex.shared.utils.setTextWatcher
import com.zalvebex.shared_logic.mvp.presenters.ForgetPasswordPresenterImpl
import com.zalvebex.shared_logic.mvp.views.ForgetPasswordView

import kotlinx.android.synthetic.main.activity_forget_password.*

class ForgetPasswordActivity : BaseActivity<ForgetPasswordPresenterImpl>(), ForgetPasswordView {
    private lateinit var countDownTimer: CountDownTimer
    override val presenterImplClass: Class<ForgetPasswordPresenterImpl> = ForgetPasswordPresenterImpl::class.java

    companion object {
        fun getNewIntent(context: Context): Intent {
            return Intent(context, ForgetPasswordActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forget_password)
        setupToolbar()
        setUpListener()
        mPresenter.onUIReady(this)
        // Builds the lateinit timer here so that onDestroy and the resend link can cancel or start
        // it. It does not run until showOtpView or a resend starts it.
        setUpTimer()
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer.cancel()
    }

    private fun setupToolbar(){
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        tvAppName.text = resources.getString(R.string.forget_password_activity)
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    private fun setUpListener(){
        // When the PIN is fully entered, the button is enabled only if a phone number is present
        // too.
        otpView.onPinEndListener = Consumer<String> { btnContinue.isEnabled = etPhone.text.toString().isNotEmpty() }

        // Sends the OTP until the code section is shown, then verifies the entered code
        btnContinue.setOnClickListener {
            when(rlOtpResponseCode.visibility){
                View.GONE -> { mPresenter.onClickSendOtp(etPhone.text.toString()) }
                else -> { mPresenter.onClickVerifyOtp(etPhone.text.toString(), otpView.text.toString()) }
            }
        }

        etPhone.setTextWatcher {
            // Before the code section appears, any non-empty number enables the button and shows
            // the code hint. After that, the button also needs a PIN of exactly PIN_LENGTH
            // characters.
            if(rlOtpResponseCode.visibility == View.GONE && it.isNotEmpty()){
                btnContinue.isEnabled = true
                tvOtpInfo.visibility = View.VISIBLE

            } else {
                btnContinue.isEnabled = it.isNotEmpty() && otpView.text.toString().length == PinEntryView.PIN_LENGTH
                tvOtpInfo.visibility = View.GONE
            }
        }

        // Asks for a new code, clears the old PIN and locks the number again. Cancelling before
        // start restarts the same countdown from 60 seconds.
        tvOtpRequestNew.setOnClickListener {
            mPresenter.onClickSendOtp(etPhone.text.toString())
            tvOtpRequestNew.visibility = View.GONE
            tvTimer.visibility = View.VISIBLE
            etPhone.isEnabled = false
            otpView.clearText()
            countDownTimer.cancel()
            countDownTimer.start()
        }
    }

    override fun showOtpView(phone: String) {
        rlOtpRequestResponse.visibility = View.VISIBLE
        rlOtpResponseCode.visibility = View.VISIBLE
        tvOtpInfo.visibility = View.GONE
        tvOtpRequestNew.visibility = View.GONE
        tvTimer.visibility = View.VISIBLE
        etPhone.isEnabled = false
        tvOtpRequestInfo.visibility = View.VISIBLE
        // Replaces any timer that exists with a fresh one before starting it, so only the new
        // countdown updates tvTimer.
        if (::countDownTimer.isInitialized) countDownTimer.cancel()
        setUpTimer()
        countDownTimer.start()
        // The button stays disabled until the PIN listener or the phone watcher enables it again.
        btnContinue.isEnabled = false
    }

    override fun showTryOtpLaterView(msg: String) {
        showSweetAlertError("Too many OTP requests!")
        btnContinue.isEnabled = false
    }

    override fun navigateToPasswordSetScreen() {
        // Starts the password screen after 500 ms. finish() then removes this screen, so going
        // back does not return to it.
        Handler().postDelayed({
            startActivity(PasswordSetActivity.getNewIntent(this, true))
            finish()
        }, 500)
    }

    override fun showErrorInvalidOtpCode(msg: String) {
        WarningDialog(R.drawable.img_warning, getString(R.string.label_wrong_otp_mm), getString(R.string.label_check_otp_mm)).also {
            if (!it.isAdded) it.show(supportFragmentManager, "WARNING_DIALOG")
        }
    }

    override fun showErrorAlreadyExistAccount(msg: String) {
        showSweetAlertError("Your phone number is not registered!")
    }

    override fun displayError(msg: String) {
        showSweetAlertError(msg)
    }

    private fun setUpTimer(){
        countDownTimer = object: CountDownTimer(60000, 1000){
            override fun onTick(millisUntilFinished: Long) {
                // Shows whole seconds left. For example, 45300 ms gives 45300 / 1000 = 45, shown
                // as "45s". 5000 ms is padded to "05s".
                val seconds = (millisUntilFinished % 60000) / 1000
                tvTimer.text = String.format("%02d", seconds)+"s"
            }
            // When the countdown ends, the resend link comes back and the phone field is unlocked
            // so a different number can be entered.
            override fun onFinish() {
                tvOtpRequestNew.visibility = View.VISIBLE
                tvTimer.visibility = View.GONE
                etPhone.isEnabled = true
            }
        }
    }
}
