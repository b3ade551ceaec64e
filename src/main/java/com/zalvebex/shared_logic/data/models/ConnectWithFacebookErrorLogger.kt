/*
 * Error consumer that sends a throwable's localized message, or null when there is none, to
 * debugErrorLog.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.utils.debugErrorLog
import io.reactivex.functions.Consumer

object ConnectWithFacebookErrorLogger: Consumer<Throwable> {
    override fun accept(error: Throwable?) {
        debugErrorLog(error?.localizedMessage)
    }

}
