/*
 * Handles RxJava stream errors by writing the throwable's localized message to the debug error
 * log.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.utils.debugErrorLog
import io.reactivex.functions.Consumer

internal object QuantityInCountErrorConsumer : Consumer<Throwable> {
    override fun accept(e: Throwable){
        debugErrorLog(e.localizedMessage)
    }
}
