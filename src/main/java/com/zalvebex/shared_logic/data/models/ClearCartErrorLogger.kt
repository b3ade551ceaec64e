/*
 * Logs the localized message of an error from clearing the cart without rethrowing it.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.utils.debugErrorLog
import io.reactivex.functions.Consumer

object ClearCartErrorLogger : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        debugErrorLog(e.localizedMessage)
    }
}
