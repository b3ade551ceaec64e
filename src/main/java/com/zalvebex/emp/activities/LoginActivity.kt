/*
 * Sign-in screen that collects a phone number and password and passes every user action to the
 * presenter, then shows whatever the presenter calls back with. onCreate sets the layout, wires
 * the listeners, and only then calls onUIReady. After that, the presenter drives the screen
 * through the LoginView methods: field errors, a dialog, the loading state, or navigation to
 * another activity. Activity results are also handed to the presenter, so it can finish flows it
 * started from this activity.
 */
package com.zalvebex.emp.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zalvebex.emp.R
import com.zalvebex.emp.dailogs.LoginDialog
import com.zalvebex.shared.activities.BaseActivity
import com.zalvebex.shared.utils.requestError
import com.zalvebex.shared.utils.setTextWatcher
import com.zalvebex.shared_logic.mvp.presenters.LoginPresenterImpl
import com.zalvebex.shared_logic.mvp.views.LoginView
import com.zalvebex.shared_logic.utils.ScreenUtils
import com.zalvebex.shared_logic.utils.getUDId
import kotlinx.android.synthetic.main.activity_login.*

class LoginActivity : BaseActivity<LoginPresenterImpl>(), LoginView {

    companion object {

        fun getNewIntent(context: Context): Intent {
            return Intent(context, LoginActivity::class.java)
        }
    }

    // Presenter class given to BaseActivity, matching its generic type argument.
    override var presenterImplClass = LoginPresenterImpl::class.java
    // A single dialog instance is created with the activity and reused each time
    // displayregisterDialog runs.
    private val loginDialog = LoginDialog.newFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before setUpListener, because the synthetic view properties look
        // views up in it.
        setContentView(R.layout.activity_login)
        setUpListener()
        mPresenter.onUIReady(this);

    }

    private fun setUpListener() {
        btnContinue.setOnClickListener {
            // The field text and the device id are read when the button is tapped, not when the
            // listener is set up, so the latest input is sent.
            mPresenter.onClickLoginWithPhoneNumber(
                etPhone.text.toString(), etPassword.text.toString(), getUDId(applicationContext.contentResolver) ?: ""
            )
        }
        btnFacebookLogin.setOnClickListener {
            mPresenter.onClickFacebookLogin(this@LoginActivity, getUDId(this@LoginActivity.applicationContext.contentResolver) ?: "")
        }
        // Clears the shown error as soon as the user edits the field; the null check skips the
        // reset when no error is showing.
        etPassword.setTextWatcher {
            if (etPassword.error != null) {
                etPassword.error = null
            }
        }
        etPhone.setTextWatcher {
            if (etPhone.error != null) {
                etPhone.error = null
            }
        }

        btnRegister.setOnClickListener {
            mPresenter.onClickCreateAccount()
        }
        rlBackLogin.setOnClickListener {
            finish()
        }
        btnForgetPassword.setOnClickListener {
            mPresenter.onClickForgetPassword()
        }
    }

    override fun showErrorInvalidNameOrPassword(message: String) {
        displayError(R.drawable.img_warning, R.string.label_invalid_password_title, R.string.label_invalid_password_msg)
    }

    override fun showEmptyPhoneError() {
        etPhone.requestError(getString(R.string.error_empty_phone))
    }

    override fun showEmptyPasswordError() {
        etPassword.requestError(getString(R.string.error_empty_pwd))
    }

    override fun navigateToForgetPassword() {
        startActivity(ForgetPasswordActivity.getNewIntent(this))
    }

    // Hides the keyboard, dims the form to half opacity and disables Continue, so a second login
    // request can't be started while one is running; hideLoading undoes each of these.
    override fun displayLoading() {
        ScreenUtils.hideSoftKeyboard(this, etPassword, etPhone)
        container.isEnabled = false
        btnContinue.isEnabled = false
        container.alpha = 0.5f
    }

    override fun hideLoading() {
        container.isEnabled = true
        btnContinue.isEnabled = true
        container.alpha = 1.0f
    }

    override fun navigateToHomeScreen() {
        startActivity(MainActivity.getNewIntent(this))
        // finishAffinity removes this screen and the ones below it from the task, so Back from the
        // home screen doesn't return to login.
        finishAffinity()
    }

    override fun displayregisterDialog() {
        loginDialog.apply {
            // The listeners are reassigned before every show, so the reused dialog always calls
            // this activity's presenter.
            mOnClickFacebookRegisterListener = {
                mPresenter.onClickFacebookRegister()
            }
            mOnClickPhoneRegisterListener = {
                mPresenter.onClickPhoneRegister()
            }
            show(supportFragmentManager, "LoginDialogFragment")
        }
    }

    override fun navigateToPhoneRequestScreen() {
        startActivity(PhoneOtpActivity.getNewIntent(this))
    }

    override fun navigateToProfileRequestScreen() {
        startActivity(FacebookPhotoReselectionActivity.getNewIntent(this, false))
    }

    override fun navigateToCreateAccountScreen() {
        startActivity(SignUpActivity.getNewIntent(this))
    }

    override fun navigateToSignUpWithPhoneNumber() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded after the framework handling, so the presenter sees every result this activity
        // receives.
        mPresenter.onActivityResult(requestCode, resultCode, data)
    }
}
