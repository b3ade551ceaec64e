/*
 * Logs the localized message of an error in the brands stream and does not recover from it.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.utils.debugErrorLog
import io.reactivex.functions.Consumer

object BrandsErrorLogger : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        debugErrorLog(e.localizedMessage)
    }
}
