/*
 * Logs the Long value emitted by a home-data insert, as subscribed in HomeDataCacher.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.utils.debugLog
import io.reactivex.functions.Consumer

object HomeDataSavedLogger : Consumer<Long> {
    override fun accept(l: Long) {
        debugLog("HomeData  saving into Room $l")
    }
}
