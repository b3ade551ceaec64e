/*
 * Drives the account actions of MainActivity's drawer and checkout under Robolectric against a
 * ShopServer that is restarted before each test. Each test signs in through UserModelImpl,
 * launches MainActivity, and then types into and clicks the sheets and dialogs it finds by
 * fragment tag. It polls with eventually until the screen, or the server's state read under its
 * lock, shows the effect. Several tests end by logging out and signing in again, so each change is
 * checked as the server stored it and not only as the screen shows it.
 */
package com.zalvebex.jobs

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.facebook.FacebookStandIn
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zalvebex.Backend
import com.zalvebex.await
import com.zalvebex.emp.R
import com.zalvebex.emp.activities.FacebookPhotoReselectionActivity
import com.zalvebex.emp.activities.MainActivity
import com.zalvebex.eventually
import com.zalvebex.shared_logic.data.models.UserModelImpl
import com.zalvebex.shared_logic.data.vos.FacebookUserVO
import com.zalvebex.shared_logic.network.FacebookLoginResult
import com.zalvebex.shared_logic.network.PhoneLoginResult
import com.zalvebex.shared_logic.utils.UserPreference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import shopserver.CartLine

/** The account jobs of the main screen's drawer. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {

    /**
     * These helpers look views up by id with no null check, so an id missing from the layout
     * throws a NullPointerException at the call.
     */
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun View.type(id: Int, text: String?) = findViewById<EditText>(id).setText(text)
    private fun View.click(id: Int) = findViewById<View>(id).performClick()

    @Before
    fun setUp() {
        // A device has an ANDROID_ID; Robolectric's is unset.
        android.provider.Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication().contentResolver, android.provider.Settings.Secure.ANDROID_ID, "device-1")
        // Runs after the device id is set, and restarts the server and resets the database and
        // preferences, so no account change from an earlier test carries over.
        Backend.initModels()
    }

    private fun mainAs(phone: String, name: String): MainActivity {
        // Loops the main looper until the login LiveData emits PhoneLoginResult.Success; any other
        // result keeps it waiting until await fails.
        UserModelImpl.loginWithPhone(phone, "demo1234", "", {}).await { it is PhoneLoginResult.Success }
        // The sign-in fetches the shop's configuration, which the main screen reads once as it starts.
        eventually { UserPreference.getAllConfig().isNotEmpty() }
        // setup() takes the activity through create, start and resume, so it loads the signed-in
        // user at once.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The drawer name matching the expected one confirms that the intended account is signed
        // in.
        eventually { main.text(R.id.tvName) == name }
        return main
    }

    private fun MainActivity.sheet(tag: String): View {
        var fragment: Fragment? = null
        // The lookup by tag is repeated on every poll, because a sheet shown through a fragment
        // transaction appears only after the main looper runs, and its view exists only after
        // onCreateView.
        eventually { fragment = supportFragmentManager.findFragmentByTag(tag); fragment?.view != null }
        return fragment!!.requireView()
    }

    /**
     * Returns a code that always differs from the last one the server sent to that phone, so
     * verifying with it fails.
     */
    private fun wrongOtp(phone: String) = if (Backend.server.lastOtp(phone) == "000000") "111111" else "000000"

    @Test
    fun j7_editTheDisplayName() {
        val main = mainAs("09100000007", "Name Editor")
        main.findViewById<View>(R.id.ivNameEdit).performClick()
        val sheet = main.sheet("EDIT_NAME")
        // The sheet must show the current name before the edits start.
        eventually { sheet.findViewById<EditText>(R.id.etUserName).text.toString() == "Name Editor" }
        // An empty name is confirmed first; the rename that follows goes through the same sheet,
        // so it succeeds only if the empty confirm left the sheet usable.
        sheet.type(R.id.etUserName, "")
        sheet.click(R.id.btnConfirm)
        sheet.type(R.id.etUserName, "Demo Renamed")
        sheet.click(R.id.btnConfirm)
        eventually { main.text(R.id.tvName) == "Demo Renamed" }
        // Logging out and signing in again makes the name come from the server, not from what the
        // screen set locally; mainAs then waits for the new name.
        UserPreference.logOut().blockingGet()
        mainAs("09100000007", "Demo Renamed")
    }

    @Test
    fun j8_changeThePhoneNumber() {
        val main = mainAs("09100000005", "Phone Changer")
        assertEquals("09100000005", main.text(R.id.tvPhone))
        main.findViewById<View>(R.id.ivPhoneEdit).performClick()
        val sheet = main.sheet("EDIT_PHONE")
        assertEquals("09100000005", sheet.findViewById<TextView>(R.id.tvOldNumber).text.toString())
        // A wrong password must show tvWrongPassword, and only the right one reveals rlOtp, the
        // step that takes the new number.
        sheet.type(R.id.etPassword, "wrong-pass")
        sheet.click(R.id.btnConfirm)
        eventually { sheet.findViewById<View>(R.id.tvWrongPassword).visibility == View.VISIBLE }
        sheet.type(R.id.etPassword, "demo1234")
        sheet.click(R.id.btnConfirm)
        eventually { sheet.findViewById<View>(R.id.rlOtp).visibility == View.VISIBLE }
        val phone = "09100000055"
        sheet.type(R.id.etPhone, phone)
        sheet.click(R.id.btnSendOtp)
        // Waits until the server has issued a code for the new number and the OTP view accepts
        // input; the code typed is read back from the server's record.
        eventually { Backend.server.lastOtp(phone) != null && sheet.findViewById<View>(R.id.otpView).isEnabled }
        sheet.type(R.id.otpView, Backend.server.lastOtp(phone))
        sheet.click(R.id.btnConfirm)
        eventually { main.text(R.id.tvPhone) == phone }
        UserPreference.logOut().blockingGet()
        // Signing in with the new number under the old name shows that the server moved the
        // account to that number.
        mainAs(phone, "Phone Changer")
    }

    @Test
    fun j9_changeTheProfilePicture() {
        val main = mainAs("09100000001", "Demo Customer")
        main.findViewById<View>(R.id.ivUserProfile).performClick()
        // The pick button starts an activity for a result; the next lines register an 8x8 PNG for
        // a content uri and answer that request with RESULT_OK and the uri.
        main.sheet("PROFILE_IMAGE").click(R.id.btnPickPhoto)
        val photo = Uri.parse("content://photos/me.png")
        // PNG is lossless, so these exact bytes can be compared with what the server stored.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        shadowOf(main.contentResolver).registerInputStreamSupplier(photo) { ByteArrayInputStream(png) }
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(photo))
        // Waits until the saved user's image path points to an upload with the "profile-1-"
        // prefix.
        eventually { UserPreference.getUser()?.profileImage?.contains("/uploads/profile-1-") == true }
        val uploaded = UserPreference.getUser()!!.profileImage!!.substringAfter("/uploads/")
        // Reads the upload map under server.lock, like every server access in these tests; the
        // stored bytes must match the picked PNG byte for byte.
        assertTrue(synchronized(Backend.server.lock) { Backend.server.uploads["uploads/$uploaded"]!!.bytes }.contentEquals(png))
        // The loading dialog must close once the upload has finished.
        eventually { main.supportFragmentManager.findFragmentByTag("LOADING_DIALOG") == null }
    }

    @Test
    fun j10_j11_addAVerifiedPhoneThenSetAPassword() {
        val fb = FacebookUserVO("fb-3", "token", "Facebook Only", "", "")
        // Checkout from this Facebook-signed account opens the PHONE dialog, which is where the
        // phone is added.
        UserModelImpl.loginWithFacebook(fb, "device-1", false, {}).await { it == FacebookLoginResult.SUCCESS }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        eventually { main.text(R.id.tvName) == "Facebook Only" }
        // Setting selectedItemId runs the same listener as a tap, which shows the fragment tagged
        // "cart".
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.nav_cart
        val cart = main.sheet("cart")
        cart.click(R.id.btnCheckOut)
        val dialog = main.sheet("PHONE")
        val phone = "09100000033"
        dialog.type(R.id.etPhone, phone)
        dialog.click(R.id.btnConfirm)
        eventually { Backend.server.lastOtp(phone) != null && dialog.findViewById<View>(R.id.otpContainer).visibility == View.VISIBLE }
        dialog.type(R.id.otpView, wrongOtp(phone))
        dialog.click(R.id.btnConfirm)
        // A wrong code brings up the THEME3 warning dialog while the PHONE dialog stays open, so
        // the right code goes into the same view next.
        eventually { main.supportFragmentManager.findFragmentByTag("THEME3_WARNING_DIALOG") != null }
        dialog.type(R.id.otpView, Backend.server.lastOtp(phone))
        dialog.click(R.id.btnConfirm)
        // J11: the verified phone leads to setting a password.
        val password = main.sheet("PASSWORD")
        password.type(R.id.etPasswordDialog, "secret12")
        password.type(R.id.etConfirmPasswordDialog, "secret1")
        // Moving the main looper's clock forward by 700 ms runs any delayed work posted by the
        // typing before the mismatch error is checked.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(700))
        assertTrue(password.findViewById<EditText>(R.id.etConfirmPasswordDialog).error != null)
        password.type(R.id.etConfirmPasswordDialog, "secret12")
        password.click(R.id.btnSave)
        // The PASSWORD dialog closes only after a successful save.
        eventually { main.supportFragmentManager.findFragmentByTag("PASSWORD") == null }
        UserPreference.logOut().blockingGet()
        // A fresh phone login with the new password proves that both the phone and the password
        // reached the server.
        assertTrue(UserModelImpl.loginWithPhone(phone, "secret12", "", {}).await() is PhoneLoginResult.Success)
    }

    @Test
    fun j12_linkFacebookToTheAccount() {
        val fb = FacebookUserVO("fb-3", "token", "Facebook Only", "", "")
        UserModelImpl.loginWithFacebook(fb, "device-1", false, {}).await { it == FacebookLoginResult.SUCCESS }
        // The shop has since unlinked the account's Facebook, so it has neither phone nor Facebook.
        synchronized(Backend.server.lock) { Backend.server.account(3)!!.facebookId = null }
        // The server change was made after sign-in and before this start, so the screen loads the
        // account already unlinked.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        eventually { main.text(R.id.tvName) == "Facebook Only" }
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.nav_cart
        main.sheet("cart").click(R.id.btnCheckOut)
        // Sets the id and name that the Facebook button signs in with; the final check compares
        // the account's facebookId against this id.
        FacebookStandIn.account = FacebookStandIn.Account("fb-linked", "Facebook Only")
        main.sheet("FACEBOOK").click(R.id.btnFacebookLogin)
        var intent: android.content.Intent? = null
        // Robolectric records started activities without launching them, so the intent is captured
        // here and the profile activity is built from it by hand.
        eventually { intent = shadowOf(main).nextStartedActivity; intent != null }
        val profile = Robolectric.buildActivity(FacebookPhotoReselectionActivity::class.java, intent).setup().get()
        eventually { profile.text(R.id.etFacebookName) == "Facebook Only" }
        profile.findViewById<View>(R.id.btnContinue).performClick()
        // Continue starts MainActivity again; only after that is the facebookId on account 3
        // checked.
        eventually { shadowOf(profile).nextStartedActivity?.component?.className == MainActivity::class.java.name }
        assertEquals("fb-linked", synchronized(Backend.server.lock) { Backend.server.account(3)!!.facebookId })
    }

    /**
     * Switches to the cart tab, then waits until every adapter item is bound as a child, so each
     * line's name can be read from the children.
     */
    private fun MainActivity.cartNames(): List<String> {
        findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.nav_cart
        val list = sheet("cart").findViewById<RecyclerView>(R.id.rvCartList)
        eventually { (list.adapter?.itemCount ?: 0) > 0 && list.childCount == list.adapter!!.itemCount }
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvProductName).text.toString() }
    }

    @Test
    fun j13_switchWholesaleAndRetailView() {
        // Puts two lines into account 2's server cart before sign-in: 10 of sku 1401 and 1 of sku
        // 701, with line ids 1 and 2.
        synchronized(Backend.server.lock) {
            Backend.server.account(2)!!.cart.apply { put(1401, CartLine(1, 1401, 10)); put(701, CartLine(2, 701, 1)) }
        }
        val main = mainAs("09100000002", "Wholesale Buyer")
        eventually { main.findViewById<View>(R.id.rlWholeSale).visibility == View.VISIBLE }
        val switch = main.findViewById<SwitchCompat>(R.id.swWholeSale)
        // The switch starts off, which is the wholesale view.
        assertTrue(!switch.isChecked)
        // The wholesale view's cart holds the wholesale lines alone.
        assertEquals(listOf("Charging Cable"), main.cartNames())
        // Turning the switch on starts a new MainActivity through an intent instead of updating
        // this one; the test builds that activity from the captured intent.
        switch.performClick()
        var intent: android.content.Intent? = null
        eventually { intent = shadowOf(main).nextStartedActivity; intent != null }
        val again = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        eventually { again.findViewById<SwitchCompat>(R.id.swWholeSale).isChecked }
        // After the switch the stored user has hasRetailView set, and its cart shows both lines.
        assertEquals(true, UserPreference.getUser()!!.hasRetailView)
        // Sorting makes the check independent of the order of the lines.
        assertEquals(listOf("Charging Cable", "Silk Scarf"), again.cartNames().sorted())
    }

    @Test
    fun j14_seeLoyaltyPoints() {
        val main = mainAs("09100000001", "Demo Customer")
        // Visibility and exact text are both polled, since the points arrive after the screen has
        // started.
        eventually { main.findViewById<View>(R.id.tvTotalPoints).visibility == View.VISIBLE && main.text(R.id.tvTotalPoints) == "50 points" }
    }
}
