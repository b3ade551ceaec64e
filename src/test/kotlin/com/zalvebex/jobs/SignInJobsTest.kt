/*
 * Walks the sign-in jobs through their real screens: phone login, Facebook login, finishing a new
 * Facebook account, phone sign-up with OTP, password reset and logout. Robolectric records a
 * started activity without launching it. So `next` takes the intent the current screen started,
 * checks its target class and builds that activity, and each test chains screens this way. The OTP
 * flows read the code the server sent with `Backend.server.lastOtp`, enter a wrong one first to
 * get the warning dialog, then the right one. `FacebookStandIn.account` sets what the Facebook
 * button returns, and `UserPreference` is checked for the saved token afterwards.
 */
package com.zalvebex.jobs

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.facebook.FacebookStandIn
import com.zalvebex.Backend
import com.zalvebex.await
import com.zalvebex.emp.activities.FacebookPhotoReselectionActivity
import com.zalvebex.emp.activities.ForgetPasswordActivity
import com.zalvebex.emp.activities.PasswordSetActivity
import com.zalvebex.emp.activities.SignUpActivity
import com.zalvebex.emp.activities.SignUpWithPhoneNumberActivity
import com.zalvebex.emp.fragments.PasswordSetFragment
import com.zalvebex.emp.fragments.PhoneOTPFragment
import com.zalvebex.emp.fragments.SignupWithPhoneNumberFragment
import com.zalvebex.shared_logic.data.models.UserModelImpl
import com.zalvebex.shared_logic.network.PhoneLoginResult
import com.zalvebex.shared_logic.persistence.EmpDatabase
import com.zalvebex.emp.R
import com.zalvebex.emp.activities.LoginActivity
import com.zalvebex.emp.activities.MainActivity
import com.zalvebex.eventually
import com.zalvebex.shared_logic.utils.UserPreference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Sign in, create an account, reset the password, log out; each from the main screen. */
@RunWith(RobolectricTestRunner::class)
class SignInJobsTest {

    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()
    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Builds the activity the given one started last. */
    private inline fun <reified A : Activity> next(from: Activity): A {
        var intent: android.content.Intent? = null
        eventually { intent = shadowOf(from).nextStartedActivity; intent != null }
        assertEquals(A::class.java.name, intent!!.component!!.className)
        return Robolectric.buildActivity(A::class.java, intent).setup().get()
    }

    private fun openLogin(): LoginActivity {
        // A device has an ANDROID_ID; Robolectric's is unset.
        android.provider.Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication().contentResolver, android.provider.Settings.Secure.ANDROID_ID, "device-1")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // For a guest, the profile icon leads to the login screen.
        main.click(R.id.ivUserProfile)
        return next(main)
    }

    @Test
    fun j1_logInWithPhoneAndPassword() {
        Backend.initModels()
        val login = openLogin()
        // An empty phone shows an error on the phone field.
        login.click(R.id.btnContinue)
        assertEquals(login.getString(R.string.error_empty_phone), login.findViewById<EditText>(R.id.etPhone).error?.toString())
        login.type(R.id.etPhone, "09100000001")
        login.type(R.id.etPassword, "wrong-pass")
        login.click(R.id.btnContinue)
        // A wrong password shows the warning dialog and leaves the user logged out.
        eventually { login.supportFragmentManager.findFragmentByTag("THEME3_WARNING_DIALOG") != null }
        assertTrue(!UserPreference.isLoginUser())
        login.type(R.id.etPassword, "demo1234")
        login.click(R.id.btnContinue)
        val main = next<MainActivity>(login)
        eventually { main.text(R.id.tvName) == "Demo Customer" }
        // The login also fetches townships into preferences, and `getToken` must be saved.
        eventually { UserPreference.getAllTownShips().isNotEmpty() }
        assertNotNull(UserPreference.getToken())
    }

    @Test
    fun j2_logInWithFacebook() {
        Backend.initModels()
        val login = openLogin()
        // A null account is a cancelled Facebook login: no screen is started.
        FacebookStandIn.account = null
        login.click(R.id.btnFacebookLogin)
        assertTrue(shadowOf(login).nextStartedActivity == null)
        // An id the server already knows logs straight in to the main screen.
        FacebookStandIn.account = FacebookStandIn.Account("fb-3", "Facebook Only")
        login.click(R.id.btnFacebookLogin)
        val main = next<MainActivity>(login)
        eventually { main.text(R.id.tvName) == "Facebook Only" }
        assertNotNull(UserPreference.getToken())
    }

    @Test
    fun j3_finishANewFacebookAccount() {
        Backend.initModels()
        val login = openLogin()
        // A new id with an email goes to the profile screen with the Facebook name filled in. The
        // edited name is what the main screen shows.
        FacebookStandIn.account = FacebookStandIn.Account("fb-new-j3", "Aye Aye", "aye@example.com")
        login.click(R.id.btnFacebookLogin)
        val profile = next<FacebookPhotoReselectionActivity>(login)
        eventually { profile.text(R.id.etFacebookName) == "Aye Aye" }
        profile.type(R.id.etFacebookName, "Aye Aye Mon")
        profile.click(R.id.btnContinue)
        val main = next<MainActivity>(profile)
        eventually { main.text(R.id.tvName) == "Aye Aye Mon" }
    }

    /**
     * The sign-up pager keeps all its pages as fragments, so this finds the first fragment of type
     * `F` and waits until its view exists.
     */
    private inline fun <reified F : Fragment> SignUpWithPhoneNumberActivity.page(): View {
        var view: View? = null
        eventually { view = supportFragmentManager.fragments.filterIsInstance<F>().firstOrNull()?.view; view != null }
        return view!!
    }

    @Test
    fun j4_createAnAccountWithAPhoneNumber() {
        Backend.initModels()
        val login = openLogin()
        login.click(R.id.btnRegister)
        val signUp = next<SignUpActivity>(login)
        signUp.click(R.id.btnPhoneLogin)
        val activity = next<SignUpWithPhoneNumberActivity>(signUp)
        val phone = "09100000077"
        activity.page<SignupWithPhoneNumberFragment>().apply {
            findViewById<EditText>(R.id.etPhone).setText(phone)
            findViewById<View>(R.id.btnContinueSignUp).performClick()
        }
        val otpPage = activity.page<PhoneOTPFragment>()
        // Waits until the server has issued an OTP and the OTP page shows the phone number.
        eventually { Backend.server.lastOtp(phone) != null && otpPage.findViewById<EditText>(R.id.etPhone).text.isNotEmpty() }
        // Picks a code sure to be wrong: "000000" unless that is the real code, then "111111".
        otpPage.findViewById<EditText>(R.id.otpViewFra).setText("000000".takeIf { it != Backend.server.lastOtp(phone) } ?: "111111")
        otpPage.findViewById<View>(R.id.btnContinueOTP).performClick()
        // The sign-up flow's warning dialog tag is "THEME3_WARNING_DIALOG".
        eventually { activity.supportFragmentManager.findFragmentByTag("THEME3_WARNING_DIALOG") != null }
        otpPage.findViewById<EditText>(R.id.otpViewFra).setText(Backend.server.lastOtp(phone))
        otpPage.findViewById<View>(R.id.btnContinueOTP).performClick()
        // The pager holds every page at once: the password is set once the OTP is verified.
        eventually { activity.findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewPager).currentItem == 2 }
        activity.page<PasswordSetFragment>().apply {
            findViewById<EditText>(R.id.etPassword).setText("secret12")
            findViewById<EditText>(R.id.etConfirmPassword).setText("secret12")
            findViewById<View>(R.id.btnContinuePasswordSet).performClick()
        }
        val main = next<MainActivity>(activity)
        // The drawer's logout button and phone number appear once the new account is logged in.
        eventually { main.findViewById<View>(R.id.btnLogout).visibility == View.VISIBLE && main.text(R.id.tvPhone).isNotEmpty() }
        assertEquals("09100000077", main.text(R.id.tvPhone))
    }

    @Test
    fun j5_resetAForgottenPassword() {
        Backend.initModels()
        val login = openLogin()
        login.click(R.id.btnForgetPassword)
        val forget = next<ForgetPasswordActivity>(login)
        val phone = "09100000006"
        forget.type(R.id.etPhone, phone)
        forget.click(R.id.btnContinue)
        eventually { Backend.server.lastOtp(phone) != null && forget.findViewById<View>(R.id.otpView).isShown }
        // Same wrong-code choice as in sign-up, so the first attempt always fails.
        forget.type(R.id.otpView, if (Backend.server.lastOtp(phone) == "000000") "111111" else "000000")
        forget.click(R.id.btnContinue)
        // The reset screen uses the tag "WARNING_DIALOG", not the sign-up one.
        eventually { forget.supportFragmentManager.findFragmentByTag("WARNING_DIALOG") != null }
        forget.type(R.id.otpView, Backend.server.lastOtp(phone)!!)
        forget.click(R.id.btnContinue)
        // The screen opens the next one after 500 ms.
        eventually { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); shadowOf(forget).peekNextStartedActivity() != null }
        val set = next<PasswordSetActivity>(forget)
        set.type(R.id.etPassword, "fresh999")
        set.type(R.id.etConfirmPassword, "fresh999")
        set.click(R.id.btnContinue)
        val main = next<MainActivity>(set)
        eventually { main.text(R.id.tvName) == "Forgetful" }
        // Logs out, then logs in through the model alone with the new password to prove the server
        // stored it; the device id is empty here.
        UserPreference.logOut().blockingGet()
        val result = UserModelImpl.loginWithPhone(phone, "fresh999", "", {}).await()
        assertTrue(result is PhoneLoginResult.Success)
    }

    @Test
    fun j6_logOutFromTheDrawer() {
        Backend.initModels()
        // Logs in through the model, so the main screen opens already logged in.
        UserModelImpl.loginWithPhone("09100000001", "demo1234", "", {}).await { it is PhoneLoginResult.Success }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        eventually { main.text(R.id.tvName) == "Demo Customer" }
        main.click(R.id.btnLogout)
        var dialog: Fragment? = null
        // The confirm dialog is a fragment tagged "LOGOUT"; polling waits until its view exists.
        eventually { dialog = main.supportFragmentManager.findFragmentByTag("LOGOUT"); dialog?.view != null }
        // The dialog's confirm button shares the id `btnLogout` with the drawer button, so it is
        // looked up in the dialog's own view.
        dialog!!.requireView().findViewById<View>(R.id.btnLogout).performClick()
        // Logging out restarts `MainActivity`. By then the token must be gone, the local cart and
        // wishlist empty, and the logout button hidden.
        val home = next<MainActivity>(main)
        eventually { UserPreference.getToken() == null }
        val db = EmpDatabase.getDatabase(home)
        assertTrue(db.cartDao().getAllSingle().blockingGet().isEmpty())
        assertTrue(db.wishlistDao().getAllSingle().blockingGet().isEmpty())
        assertTrue(!home.findViewById<View>(R.id.btnLogout).isShown)
    }
}
