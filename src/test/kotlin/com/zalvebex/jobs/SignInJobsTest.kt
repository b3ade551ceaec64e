package com.zalvebex.jobs

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.zalvebex.Backend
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

/** Issue 10: sign in, create an account, reset the password, log out; each from the main screen. */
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
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.click(R.id.ivUserProfile)
        return next(main)
    }

    @Test
    fun j1_logInWithPhoneAndPassword() {
        Backend.initModels()
        val login = openLogin()
        login.click(R.id.btnContinue)
        assertEquals(login.getString(R.string.error_empty_phone), login.findViewById<EditText>(R.id.etPhone).error?.toString())
        login.type(R.id.etPhone, "09100000001")
        login.type(R.id.etPassword, "wrong-pass")
        login.click(R.id.btnContinue)
        eventually { login.supportFragmentManager.findFragmentByTag("THEME3_WARNING_DIALOG") != null }
        assertTrue(!UserPreference.isLoginUser())
        login.type(R.id.etPassword, "demo1234")
        login.click(R.id.btnContinue)
        val main = next<MainActivity>(login)
        eventually { main.text(R.id.tvName) == "Demo Customer" }
        eventually { UserPreference.getAllTownShips().isNotEmpty() }
        assertNotNull(UserPreference.getToken())
    }
}
