/*
 * Ignores its string argument and logs a fixed "Update Success" message under the "Cart" tag
 * through debugLog.
 */
package com.zalvebex.shared_logic.mvp.presenters

import com.zalvebex.shared_logic.utils.debugLog

object CartUpdateLogCallback2 : Function1<String, Unit> {
    override fun invoke(it: String) {
        debugLog("Update Success", "Cart")
    }
}
