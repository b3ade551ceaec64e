/*
 * An error handler that passes the message only to debugErrorLog.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.utils.debugErrorLog

object SeeMoreJustProductsErrorLog : (String) -> Unit {
    override fun invoke(message: String) {
        debugErrorLog(message)
    }
}
