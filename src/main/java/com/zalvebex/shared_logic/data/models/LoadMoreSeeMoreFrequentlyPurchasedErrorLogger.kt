/*
 * Error callback that passes each message it receives straight to debugErrorLog.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.utils.debugErrorLog

internal object LoadMoreSeeMoreFrequentlyPurchasedErrorLogger : (String) -> Unit {
    override fun invoke(it: String) {
        debugErrorLog(it)
    }
}
