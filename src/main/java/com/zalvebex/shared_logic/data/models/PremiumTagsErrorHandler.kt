/*
 * Error consumer that passes the throwable's localized message to debugErrorLog with no tag
 * argument.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.utils.debugErrorLog
import io.reactivex.functions.Consumer

object PremiumTagsErrorHandler : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        debugErrorLog(it.localizedMessage)
    }
}
