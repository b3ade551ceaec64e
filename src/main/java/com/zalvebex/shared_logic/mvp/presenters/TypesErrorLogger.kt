/*
 * Logs any error from the types stream through debugErrorLog. A null localizedMessage prints as
 * the text "null".
 */
package com.zalvebex.shared_logic.mvp.presenters

import com.zalvebex.shared_logic.utils.debugErrorLog

import io.reactivex.functions.Consumer

internal object TypesErrorLogger : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        debugErrorLog("Types observable error ${e.localizedMessage}")
    }
}
