/*
 * Passes an error message unchanged to debugErrorLog, for use where a (String) -> Unit handler is
 * expected.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.utils.debugErrorLog

internal object FetchAllTownshipsErrorLogger :
    Function1<String, Unit> {
    override fun invoke(p1: String) {
        debugErrorLog(p1)
    }
}
