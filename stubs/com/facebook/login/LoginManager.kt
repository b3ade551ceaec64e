/*
 * Stand-in for com.facebook.login.LoginManager of the Facebook SDK (not served here). No Facebook
 * screen is opened: logInWithReadPermissions answers at once, on the calling thread, the callback
 * last registered, with onSuccess for FacebookStandIn.account or onCancel while no account is set.
 * logOut clears FacebookStandIn.account.
 */
package com.facebook.login

import android.app.Activity
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookStandIn

class LoginManager private constructor() {

    private var callbackManager: CallbackManager? = null

    fun registerCallback(callbackManager: CallbackManager?, callback: FacebookCallback<LoginResult>?) {
        callbackManager?.callback = callback
        this.callbackManager = callbackManager
    }

    fun logInWithReadPermissions(activity: Activity, permissions: Collection<String>?) {
        val callback = callbackManager?.callback ?: return
        val account = FacebookStandIn.account
        if (account == null) {
            callback.onCancel()
        } else {
            callback.onSuccess(LoginResult(AccessToken(account.token, account.id)))
        }
    }

    fun logOut() {
        FacebookStandIn.account = null
    }

    companion object {
        private val loginManager by lazy { LoginManager() }

        @JvmStatic
        fun getInstance(): LoginManager = loginManager
    }
}
