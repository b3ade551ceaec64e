/*
 * Runs the sign-up entry screen. Button taps go to a LoginPresenterImpl, and the presenter calls
 * back through LoginView to navigate or to show and hide loading. onCreate inflates the layout and
 * binds the presenter with onUIReady before any listener is attached. Results returned to this
 * activity are passed on to the presenter, so it can finish the flows it starts.
 */
package com.zalvebex.emp.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zalvebex.emp.R
import com.zalvebex.shared.activities.BaseActivity
import com.zalvebex.shared_logic.mvp.presenters.LoginPresenterImpl
import com.zalvebex.shared_logic.mvp.views.LoginView
import com.zalvebex.shared_logic.utils.getUDId
import kotlinx.android.synthetic.main.activity_signup.*

class SignUpActivity : BaseActivity<LoginPresenterImpl>(), LoginView {

    // Names the presenter class behind the inherited mPresenter.
    override val presenterImplClass: Class<LoginPresenterImpl> get() {
        return LoginPresenterImpl::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_signup)
        // The presenter gets this view before the listeners exist, so no tap can reach it unbound.
        mPresenter.onUIReady(this)
        setUpListener()
    }

    private fun setUpListener() {

        btnFacebookLogin.setOnClickListener {
            // If getUDId returns null, an empty string is passed instead, so the presenter always
            // gets a non-null id argument.
            mPresenter.onClickFacebookLogin(this, getUDId(this.applicationContext.contentResolver) ?: "")
        }

        btnPhoneLogin.setOnClickListener {
            mPresenter.onClickPhoneNumberLogin()
        }

        // Sign-in and back both just finish, which returns to whichever screen started this one.
        btnSignIn.setOnClickListener {
            finish()
        }

        rlBackSignUp.setOnClickListener {
            finish()
        }
    }

    override fun navigateToSignUpWithPhoneNumber() {
        startActivity(SignUpWithPhoneNumberActivity.getNewIntent(this))
    }

    override fun navigateToHomeScreen() {
        startActivity(MainActivity.getNewIntent(this))
        // finishAffinity clears the task, so pressing back on the home screen cannot return to
        // sign-up.
        finishAffinity()
    }

    override fun navigateToCreateAccountScreen() {

    }

    override fun navigateToProfileRequestScreen() {
        startActivity(FacebookPhotoReselectionActivity.getNewIntent(this, false))
    }

    override fun navigateToForgetPassword() {
    }

    override fun navigateToPhoneRequestScreen() {
    }

    override fun showEmptyPasswordError() {
    }

    override fun showEmptyPhoneError() {

    }

    override fun showErrorInvalidNameOrPassword(message: String) {
    }

    // Dims the container to half opacity and disables it; hideLoading puts both back.
    override fun displayLoading() {
        container.isEnabled = false
        container.alpha = 0.5f
    }

    override fun hideLoading() {
        container.isEnabled = true
        container.alpha = 1.0f
    }

    override fun displayregisterDialog() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result goes to the base class first, then to the presenter.
        mPresenter.onActivityResult(requestCode, resultCode, data)
    }


    companion object {
        /**
         * Builds the intent that other screens use to open sign-up.
         */
        fun getNewIntent(context: Context): Intent {
            return Intent(context, SignUpActivity::class.java)
        }
    }

}
