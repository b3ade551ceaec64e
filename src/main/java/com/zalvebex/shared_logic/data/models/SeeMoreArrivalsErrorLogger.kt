/*
 * Writes the given error message string to the debug error log.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.utils.debugErrorLog

internal object SeeMoreArrivalsErrorLogger : (String) -> Unit {
    override fun invoke(it: String) {
        debugErrorLog(it)
    }
}
