/*
 * Logs the Long returned when home data is saved into Room.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.utils.debugLog

import io.reactivex.functions.Consumer

object HomeDataSavedLogger :Consumer<Long>{
    override fun accept(l: Long) {
        debugLog("HomeData  saving into Room $l")
    }
}
