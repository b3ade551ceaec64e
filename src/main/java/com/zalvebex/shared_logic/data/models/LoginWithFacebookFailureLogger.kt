/*
 * Logs one fixed debug message for any error, without reading the throwable itself.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.utils.debugErrorLog

import io.reactivex.functions.Consumer

object LoginWithFacebookFailureLogger : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        debugErrorLog("LoginWithPhone Api Failed")
    }
}
