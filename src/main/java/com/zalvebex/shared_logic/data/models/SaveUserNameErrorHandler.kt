/*
 * Logs the localized message of any Throwable it receives as an RxJava error consumer.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.utils.debugErrorLog

import io.reactivex.functions.Consumer

object SaveUserNameErrorHandler : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        debugErrorLog(t.localizedMessage)
    }
}
