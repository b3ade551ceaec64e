/*
 * Error callback that hands each message straight to debugErrorLog.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.utils.debugErrorLog

internal object LoadMoreSeeMoreHotProductsErrorLogger1 : (String) -> Unit {
    override fun invoke(it: String) {
        debugErrorLog(it)
    }
}
