/*
 * RxJava error consumer that logs a failed township save with the throwable's localized message
 * and does not rethrow it.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.utils.debugErrorLog

import io.reactivex.functions.Consumer

internal object FetchAllTownshipsSaveErrorConsumer :
    Consumer<Throwable> {
    override fun accept(t: Throwable) {
        debugErrorLog("Saving Townships error ${t.localizedMessage}")
    }
}
