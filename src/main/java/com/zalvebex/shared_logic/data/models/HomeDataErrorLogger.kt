/*
 * Logs a fixed message when the home data request fails; the throwable's details are not logged.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.utils.debugErrorLog

import io.reactivex.functions.Consumer

object HomeDataErrorLogger :Consumer<Throwable> {
    override fun accept(e: Throwable) {
        debugErrorLog("Home Data  Api Failed")
    }
}
