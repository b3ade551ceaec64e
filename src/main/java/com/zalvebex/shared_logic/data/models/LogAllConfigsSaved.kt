/*
 * Logs a debug message tagged "AllConfigs" when a configs save completes.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.utils.debugLog
import io.reactivex.functions.Action

object LogAllConfigsSaved : Action {
    override fun run() {
        "AllConfigs saved".debugLog("AllConfigs")
    }
}
