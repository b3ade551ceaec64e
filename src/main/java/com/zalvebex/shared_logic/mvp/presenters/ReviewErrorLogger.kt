/*
 * Logs each review-stream error's localized message through debugErrorLog, for
 * ReviewListObserver's subscription.
 */
package com.zalvebex.shared_logic.mvp.presenters

import com.zalvebex.shared_logic.utils.debugErrorLog
import io.reactivex.functions.Consumer

object ReviewErrorLogger:Consumer<Throwable>{
    override fun accept(e: Throwable) {
        debugErrorLog(e.localizedMessage)
    }

}
