/*
 * Stand-in for com.facebook.CallbackManager of the Facebook SDK (not served here). It holds the
 * callback LoginManager.registerCallback gives it. The stand-in LoginManager answers a login at
 * once, so no activity result is waited for: onActivityResult handles nothing and returns false.
 */
package com.facebook

import android.content.Intent
import com.facebook.login.LoginResult

class CallbackManager internal constructor() {

    internal var callback: FacebookCallback<LoginResult>? = null

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean = false

    object Factory {
        @JvmStatic
        fun create(): CallbackManager = CallbackManager()
    }
}
