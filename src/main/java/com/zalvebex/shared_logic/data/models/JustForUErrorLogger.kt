/*
 * Singleton function object that forwards each error string unchanged to debugErrorLog.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.utils.debugErrorLog

private object JustForUErrorLogger : (String) -> Unit {
    override fun invoke(error: String) {
        debugErrorLog(error)
    }
}
