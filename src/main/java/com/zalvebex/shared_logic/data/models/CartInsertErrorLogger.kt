/*
 * Logs a failed cart insert's message under a Room cart tag.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.utils.debugErrorLog

import io.reactivex.functions.Consumer

object CartInsertErrorLogger:Consumer<Throwable> {
    override fun accept(t: Throwable) {
        debugErrorLog("inserting ${t.localizedMessage}","Room: Cart:")
    }
}
