/*
 * Runs a three-step phone sign-up: enter the number, enter the OTP, then set a password. Each step
 * is a page in a ViewPager. The PhoneOtpPresenterImpl moves the user forward through GetOtpView
 * callbacks, while the back control steps back one page or closes the screen. The fragments are
 * held as fields, so the same instances the pager shows can be called directly with setPhoneNumber
 * and setError. Page changes tell the presenter, through countLiveData, whether the OTP page is
 * showing. Three dots track progress, and every dot up to the current page is marked selected.
 */
package com.zalvebex.emp.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.zalvebex.emp.R
import com.zalvebex.emp.dailogs.ConfirmDialog
import com.zalvebex.emp.fragments.PasswordSetFragment
import com.zalvebex.emp.fragments.PhoneOTPFragment
import com.zalvebex.emp.fragments.SignupWithPhoneNumberFragment
import com.zalvebex.emp.utils.showSweetAlertError
import com.zalvebex.shared.activities.BaseActivity
import com.zalvebex.shared.adapters.SignupPagerAdapter
import com.zalvebex.shared_logic.mvp.presenters.PhoneOtpPresenterImpl
import com.zalvebex.shared_logic.mvp.views.GetOtpView
import kotlinx.android.synthetic.main.activity_sign_up_with_phone_number.*

class SignUpWithPhoneNumberActivity : BaseActivity<PhoneOtpPresenterImpl>(), GetOtpView {

    // Names the presenter class behind the inherited mPresenter.
    override var presenterImplClass: Class<PhoneOtpPresenterImpl> = PhoneOtpPresenterImpl::class.java

    // These are built when the activity is constructed and kept for its whole life, so callbacks
    // reach the fragments the pager shows.
    private val signUpFragment = SignupWithPhoneNumberFragment.newFragment()
    private val phoneOTPFragment = PhoneOTPFragment.newFragment()
    private val passwordSetFragment = PasswordSetFragment.newFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_up_with_phone_number)
        // The pager and listeners are set up before onUIReady, so an early presenter callback
        // finds the adapter attached.
        setUpViewPager()
        setUpListener()
        mPresenter.onUIReady(this)
    }

    private fun setUpViewPager() {
        val pagerAdapter = SignupPagerAdapter(supportFragmentManager)
        // The order of these calls fixes the page indices used throughout the class: 0 is number
        // entry, 1 is OTP and 2 is the password page.
        pagerAdapter.addFragment("Sign up With Phone Number", signUpFragment)
        pagerAdapter.addFragment("Phone Otp", phoneOTPFragment)
        pagerAdapter.addFragment("Set Password", passwordSetFragment)
        viewPager.adapter = pagerAdapter
    }

    private fun setUpListener() {
        rlBackFrag.setOnClickListener {
            // For example, on page 2 back moves to page 1; on page 0 it closes the activity.
            if (viewPager.currentItem > 0) {
                viewPager.currentItem = viewPager.currentItem - 1
            } else {
                finish()
            }
            // Back is the only path that runs setUpIndicator; forward moves set their own dot in
            // showOtpView and navigateToPasswordSetScreen.
            setUpIndicator()
        }

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // Posts true only when the OTP page is selected and false for pages 0 and 2. postValue
            // hands the value to observers later on the main thread.
            override fun onPageSelected(position: Int) {
                if (position == 1) {
                    mPresenter.countLiveData.postValue(true)
                } else {
                    mPresenter.countLiveData.postValue(false)
                }
            }
        })
    }

    private fun setUpIndicator() {
        // Dots fill up to the page: on page 1, dots one and two are selected and dot three is not.
        // Any other index leaves the dots unchanged.
        when (viewPager.currentItem) {
            0 -> {
                indicator1.background = ContextCompat.getDrawable(this, R.drawable.dot_indicator_selected)
                indicator2.background = ContextCompat.getDrawable(this, R.drawable.dot_indicator_unselected)
                indicator3.background = ContextCompat.getDrawable(this, R.drawable.dot_indicator_unselected)
            }
            1 -> {
                indicator1.background = ContextCompat.getDrawable(this, R.drawable.dot_indicator_selected)
                indicator2.background = ContextCompat.getDrawable(this, R.drawable.dot_indicator_selected)
                indicator3.background = ContextCompat.getDrawable(this, R.drawable.dot_indicator_unselected)
            }
            2 -> {
                indicator1.background = ContextCompat.getDrawable(this, R.drawable.dot_indicator_selected)
                indicator2.background = ContextCompat.getDrawable(this, R.drawable.dot_indicator_selected)
                indicator3.background = ContextCompat.getDrawable(this, R.drawable.dot_indicator_selected)
            }
        }
    }

    override fun showOtpView(phone: String) {
        // The OTP fragment gets the number before its page is shown.
        phoneOTPFragment.setPhoneNumber(phone)
        // Only the dot for the new page is changed here.
        viewPager.currentItem = 1
        indicator2.background = ContextCompat.getDrawable(this, R.drawable.dot_indicator_selected)
    }

    override fun showTryOtpLaterView(msg: String) {
        // Shows fixed text rather than the msg argument.
        showSweetAlertError("Too many attempts. Please try again later.")
    }

    override fun navigateToPasswordSetScreen() {
        viewPager.currentItem = 2
        indicator3.background = ContextCompat.getDrawable(this, R.drawable.dot_indicator_selected)
    }

    override fun showErrorInvalidOtpCode(msg: String) {
        // Uses the resource-based displayError: a warning image plus wrong-OTP and check-OTP
        // strings.
        displayError(
            R.drawable.img_warning,
            R.string.label_wrong_otp_mm,
            R.string.label_check_otp_mm
        )
    }

    override fun showErrorAlreadyExistAccount(msg: String) {
        // The trailing lambda opens LoginActivity and leaves this activity on the back stack.
        val confirmDialog = ConfirmDialog.newInstance(
            R.drawable.ic_check,
            null, R.string.acc_have_already_mm,
            R.string.label_acc_have_already_and_login_again,
            R.string.label_try_another_number,
            R.string.label_try_with_already_number, {
                startActivity(LoginActivity.getNewIntent(this))
            })
        // Shows the dialog only if it is not yet attached to a fragment manager.
        if (!confirmDialog.isAdded) {
            confirmDialog.show(supportFragmentManager, "ADD_TO_CART_DIALOG")
        }
    }

    override fun showError(msg: String) {
        // Forwards to the String overload below.
        displayError(msg)
    }

    override fun displayError(str: String) {
    }

    // Disables the pager and dims it to 0.8 alpha while the presenter works; hideLoading restores
    // both.
    override fun displayLoading() {
        viewPager.isEnabled = false
        viewPager.alpha = 0.8f
    }

    override fun hideLoading() {
        viewPager.isEnabled = true
        viewPager.alpha = 1.0f
    }

    override fun naviagateToLoginScreen() {
        // Opens MainActivity and clears the task, as SignUpActivity.navigateToHomeScreen does.
        startActivity(MainActivity.getNewIntent(this))
        finishAffinity()
    }

    override fun showErrorPasswordNotMatch() {
        // The password page shows the mismatch itself.
        passwordSetFragment.setError()
    }


    companion object {
        /**
         * SignUpActivity.navigateToSignUpWithPhoneNumber uses this to open the screen.
         */
        fun getNewIntent(context: Context): Intent {
            return Intent(context, SignUpWithPhoneNumberActivity::class.java)
        }
    }

}
