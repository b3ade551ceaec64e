/*
 * Logs a fixed sign-up failure line for any Throwable, discarding the throwable's own message.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.utils.debugErrorLog

import io.reactivex.functions.Consumer

object SignUpWithPhoneNumberErrorHandler : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        debugErrorLog("Sign up with Phone Number Failed")
    }
}
