/*
 * Logs the outcome of the device id upload under the FCMDeviceIdAPI tag. A non-null Review logs a
 * success line without reading its contents, and a non-null HttpException logs its localized
 * message.
 */
package com.zalvebex.shared_logic.data.models

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.zalvebex.shared_logic.network.responses.Review
import com.zalvebex.shared_logic.utils.debugErrorLog
import com.zalvebex.shared_logic.utils.debugLog

object PostDeviceIdResult : (Review?, HttpException?) -> Unit {
    override fun invoke(it: Review?, e: HttpException?) {
        it?.let { debugLog("Success", "FCMDeviceIdAPI") }
        e?.let {
            debugErrorLog(it.localizedMessage, "FCMDeviceIdAPI")
        }
    }
}
