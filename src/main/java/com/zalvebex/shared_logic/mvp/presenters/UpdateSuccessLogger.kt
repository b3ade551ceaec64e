/*
 * Logs a fixed debug line on cart update success, ignoring its string.
 */
package com.zalvebex.shared_logic.mvp.presenters

import com.zalvebex.shared_logic.utils.debugLog

object UpdateSuccessLogger : (String) -> Unit {
    override fun invoke(it:String): Unit {
        debugLog("Update Success", "Cart")
    }
}
