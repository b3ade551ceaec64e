/*
 * RxJava error consumer for the brands stream that logs the throwable's localized message.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.utils.debugErrorLog
import io.reactivex.functions.Consumer

internal object BrandsErrorLogger : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        debugErrorLog(message = "Brands observable error ${it.localizedMessage}")
    }
}
