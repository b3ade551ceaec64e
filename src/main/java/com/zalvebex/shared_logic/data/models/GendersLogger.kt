/*
 * Consumer that logs a list of gender strings through debugLog.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.utils.debugLog
import io.reactivex.functions.Consumer

object GendersLogger : Consumer<List<String>> {
    override fun accept(it: List<String>) {
        debugLog("genders $it")
    }
}
