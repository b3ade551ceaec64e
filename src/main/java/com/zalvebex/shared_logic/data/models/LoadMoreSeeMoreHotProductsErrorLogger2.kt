/*
 * Stateless error callback; each string it gets is written out through debugErrorLog.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.utils.debugErrorLog

internal object LoadMoreSeeMoreHotProductsErrorLogger2 : (String) -> Unit {
    override fun invoke(it: String) {
        debugErrorLog(it)
    }
}
