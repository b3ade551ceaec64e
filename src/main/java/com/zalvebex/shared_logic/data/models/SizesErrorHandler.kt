/*
 * Sizes error consumer that sends the throwable's localized message to debugErrorLog without a
 * tag.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.utils.debugErrorLog
import io.reactivex.functions.Consumer

object SizesErrorHandler : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        debugErrorLog(it.localizedMessage)
    }
}
