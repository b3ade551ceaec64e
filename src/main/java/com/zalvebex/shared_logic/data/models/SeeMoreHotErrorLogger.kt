/*
 * Private singleton (String) -> Unit that sends each error message to debugErrorLog.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.utils.debugErrorLog

private object SeeMoreHotErrorLogger: ((String) -> Unit) {
    override fun invoke(it: String) {
        debugErrorLog(it)
    }

}
