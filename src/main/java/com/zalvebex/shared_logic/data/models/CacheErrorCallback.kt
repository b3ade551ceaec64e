/*
 * Sends each cache error message to the debug error log.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.utils.debugErrorLog

object CacheErrorCallback:(String)->Unit{
    override fun invoke(it: String) {
        debugErrorLog("Error---->",it)
    }

}
