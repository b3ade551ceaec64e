/*
 * RxJava error consumer that logs a fixed phone sign-up failure message and ignores the throwable.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.utils.debugErrorLog

import io.reactivex.functions.Consumer

internal object ForgetPasswordErrorConsumer :
    Consumer<Throwable> {
    override fun accept(e: Throwable?) {
        debugErrorLog("Sign up with Phone Number Failed")
    }
}
