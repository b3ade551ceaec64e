/*
 * Error consumer that logs a fixed home-data failure message and does not log the throwable.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.utils.debugErrorLog
import io.reactivex.functions.Consumer

object HomeDataErrorHandler : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        debugErrorLog("Home Data  Api Failed")
    }
}
