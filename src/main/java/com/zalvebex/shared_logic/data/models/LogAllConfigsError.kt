/*
 * Logs a failed all-configs save as a debug error tagged "AllConfigs".
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.utils.debugErrorLog
import io.reactivex.functions.Consumer

object LogAllConfigsError : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        throwable.localizedMessage.debugErrorLog("AllConfigs")
    }
}
