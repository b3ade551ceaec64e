/*
 * Logs the localized message of a failed favorite-status stream to the debug error log.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.utils.debugErrorLog

import io.reactivex.functions.Consumer

object FavoriteStatusErrorLogger:Consumer<Throwable> {
    override fun accept(t: Throwable) {
        debugErrorLog(t.localizedMessage)
    }
}
