/*
 * RxJava error consumer that passes the throwable's localized message to debugErrorLog under the
 * "AllConfigs" tag.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.utils.debugErrorLog
import io.reactivex.functions.Consumer

object AllConfigsErrorHandler : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        debugErrorLog(it.localizedMessage, "AllConfigs")
    }
}
