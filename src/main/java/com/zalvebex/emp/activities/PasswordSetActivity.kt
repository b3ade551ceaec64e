package com.zalvebex.emp.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.Toolbar
import com.google.android.material.textfield.TextInputLayout
import com.zalvebex.emp.R
import com.zalvebex.emp.utils.showSweetAlertError
import com.zalvebex.shared.activities.BaseActivity
import com.zalvebex.shared.utils.setTextWatcher
import com.zalvebex.shared_logic.mvp.presenters.PasswordSetPresenterImpl
import com.zalvebex.shared_logic.mvp.views.PasswordSetView
import com.zalvebex.shared_logic.utils.Debounce
import com.zalvebex.shared_logic.utils.getUDId
import org.mmtextview.components.MMButton
import org.mmtextview.components.MMTextView

/**
 * An activity for setting the user's password.
 *
 * @property mIsFromForgetPassword a flag indicating whether the activity was launched from the "Forget Password"
 *                                 flow.
 * @property debounce a [Debounce] instance for debouncing the user input
 * @property pwdHide a flag indicating whether the password is hidden or not
 * @property confirmPwdHide a flag indicating whether the confirmation password is hidden or not
 * @property presenterImplClass the [PasswordSetPresenterImpl] class used by this activity
 *
 */
class PasswordSetActivity : BaseActivity<PasswordSetPresenterImpl>(), PasswordSetView {

    private var mIsFromForgetPassword: Boolean = false
    private val debounce = Debounce(600L)
    private var pwdHide: Boolean = true
    private var confirmPwdHide: Boolean = true

    override var presenterImplClass: Class<PasswordSetPresenterImpl> = PasswordSetPresenterImpl::class.java

    companion object {
        const val EXTRA_FROM_FORGET_PASSWORD = "EXTRA_FROM_FORGET_PASSWORD"

        /**
         * Returns a new intent for starting the activity.
         *
         * @param context the context to use.
         * @param fromForgetPassword a flag indicating whether the activity was launched from the "Forget Password"
         *                           feature.
         * @return a new [Intent] for starting the activity.
         */
        fun getNewIntent(context: Context, fromForgetPassword: Boolean = false): Intent {
            return Intent(context, PasswordSetActivity::class.java).apply {
                putExtra(EXTRA_FROM_FORGET_PASSWORD, fromForgetPassword)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_set_password)

        val fromForgetPassword = intent.getBooleanExtra(EXTRA_FROM_FORGET_PASSWORD, false)
        // The toolbar with its back button is shown only when launched from the forget-password
        // flow. Otherwise it keeps its layout visibility.
        if (fromForgetPassword) {
            setupToolbar()
        }

        // Read by the Continue click handler to choose which presenter call to make.
        mIsFromForgetPassword = fromForgetPassword

        findViewById<MMTextView>(R.id.lblNote).apply {
            visibility = View.VISIBLE
        }

        setUpListeners()

        // Called after the listeners are attached, so the views are wired before the presenter
        // starts using this view.
        mPresenter.onUIReady(this)

    }

    /**
     * Sets up the toolbar with a back button and a title for when the activity is launched from the "Forget Password"
     * Screen.
     */
    private fun setupToolbar() {
        findViewById<Toolbar>(R.id.toolbar).visibility = View.VISIBLE
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        findViewById<MMTextView>(R.id.tvAppName).text = resources.getString(R.string.set_new_password_activity)

        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            onBackPressed()
        }

    }

    /**
     * Shows an error message indicating that the entered passwords do not match.
     */
    override fun showErrorPasswordNotMatch() {
        findViewById<TextInputLayout>(R.id.textLayoutTwo).error = getString(R.string.error_password_not_match)
    }

    /**
     * Disables the container and dims it while loading.
     */
    override fun displayLoading() {
        findViewById<RelativeLayout>(R.id.container).isEnabled = false
        findViewById<RelativeLayout>(R.id.container).alpha = 0.8f
    }

    /**
     * Enables the container again and restores its opacity.
     */
    override fun hideLoading() {
        findViewById<RelativeLayout>(R.id.container).isEnabled = true
        findViewById<RelativeLayout>(R.id.container).alpha = 1.0f
    }


    /**
     * Navigates to the login screen.
     */
    override fun naviagateToLoginScreen() {
        startActivity(LoginActivity.getNewIntent(this))
        // Only this activity is closed, and LoginActivity starts on top of whatever remains below
        // it.
        finish()
    }

    /**
     * Navigates to the main screen.
     */
    override fun navigateToMain() {
        startActivity(MainActivity.getNewIntent(this))
        // finishAffinity closes every activity in this task, so Back from the main screen cannot
        // return here.
        finishAffinity()
    }

    /**
     * Sets up listeners for various UI elements.
     */
    private fun setUpListeners() {

        findViewById<MMButton>(R.id.btnContinue).setOnClickListener {
            // Taps are ignored while displayLoading has disabled the container.
            if (!findViewById<RelativeLayout>(R.id.container).isEnabled) return@setOnClickListener

            // This checks only that both fields are non-empty. Matching is left to the button
            // state and the presenter, and only etPassword's text is sent, never the confirmation.
            if (findViewById<EditText>(R.id.etPassword).text.toString().isNotEmpty() && findViewById<EditText>(R.id.etConfirmPassword).text.toString().isNotEmpty()) {

                if (mIsFromForgetPassword) {
                    // The forget-password flow calls setForgetPassword instead of onPasswordSet.
                    // Both pass the device id from getUDId along with the new password.
                    mPresenter.setForgetPassword(getUDId(applicationContext.contentResolver) ?: "", findViewById<EditText>(R.id.etPassword).text.toString())
                } else {
                    mPresenter.onPasswordSet(getUDId(applicationContext.contentResolver) ?: "", findViewById<EditText>(R.id.etPassword).text.toString())
                }
            } else {
                showSweetAlertError("Passwords are empty!")
            }
        }

        findViewById<EditText>(R.id.etPassword).setTextWatcher {
            findViewById<TextInputLayout>(R.id.textLayoutOne).error = null
            findViewById<MMButton>(R.id.btnContinue).isEnabled = ((it.isNotEmpty() && (it == findViewById<EditText>(R.id.etConfirmPassword).text.toString())))
            // The "empty" error is set only when both fields are empty. Clearing just this field
            // while the confirmation still has text leaves no error here.
            if (it.isEmpty() && findViewById<EditText>(R.id.etConfirmPassword).text.toString().isEmpty()) {
                findViewById<TextInputLayout>(R.id.textLayoutOne).error = "Password is empty!"
            }
        }

        findViewById<EditText>(R.id.etConfirmPassword).setTextWatcher {
            findViewById<TextInputLayout>(R.id.textLayoutTwo).error = null
            findViewById<MMButton>(R.id.btnContinue).isEnabled = ((it.isNotEmpty() && (it == findViewById<EditText>(R.id.etPassword).text.toString())))
        }

        findViewById<EditText>(R.id.etConfirmPassword).setTextWatcher {
            debounce.attempt { mPresenter.onConfirmPasswordEndTyping(it, findViewById<EditText>(R.id.etPassword).text.toString()) }
        }

        findViewById<AppCompatImageButton>(R.id.ivToggle).setOnClickListener {

            // pwdHide true means the field currently uses PasswordTransformationMethod. Each tap
            // flips the flag, the icon and the transformation together.
            if (pwdHide) {
                pwdHide = false
                findViewById<AppCompatImageButton>(R.id.ivToggle).setImageResource(R.drawable.ic_visibility_black_24dp)
                findViewById<EditText>(R.id.etPassword).transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                pwdHide = true
                findViewById<AppCompatImageButton>(R.id.ivToggle).setImageResource(R.drawable.ic_visibility_off_black_24dp)
                findViewById<EditText>(R.id.etPassword).transformationMethod = PasswordTransformationMethod.getInstance()
            }

            // Moves the cursor back to the end of the text after swapping the transformation
            // method. A null text gives position 0.
            findViewById<EditText>(R.id.etPassword).setSelection(findViewById<EditText>(R.id.etPassword).text?.length ?: 0)
        }

        findViewById<AppCompatImageButton>(R.id.ivConfirmPwdToggle).setOnClickListener {

            if (confirmPwdHide) {
                confirmPwdHide = false
                findViewById<AppCompatImageButton>(R.id.ivConfirmPwdToggle).setImageResource(R.drawable.ic_visibility_black_24dp)
                findViewById<EditText>(R.id.etConfirmPassword).transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                confirmPwdHide = true
                findViewById<AppCompatImageButton>(R.id.ivConfirmPwdToggle).setImageResource(R.drawable.ic_visibility_off_black_24dp)
                findViewById<EditText>(R.id.etConfirmPassword).transformationMethod = PasswordTransformationMethod.getInstance()
            }

            findViewById<EditText>(R.id.etConfirmPassword).setSelection(findViewById<EditText>(R.id.etConfirmPassword).text?.length ?: 0)
        }

    }
}
