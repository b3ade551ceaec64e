/*
 * Error consumer that sends the throwable's localized message to debugErrorLog, under the same
 * "AllConfigs" tag.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.utils.debugErrorLog
import io.reactivex.functions.Consumer

object AllFiltersErrorHandler : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        debugErrorLog(it.localizedMessage, "AllConfigs")
    }
}
