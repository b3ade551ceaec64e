/*
 * Result callback for storing one search point that only logs, using the same "StoreSearchPoints"
 * tag as the five-point callback, so their log lines share one tag.
 */
package com.zalvebex.shared_logic.data.models

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.zalvebex.shared_logic.network.responses.BaseResponse
import com.zalvebex.shared_logic.utils.debugErrorLog
import com.zalvebex.shared_logic.utils.debugLog

internal object StoreOneSearchPointOnResult :
    ((BaseResponse?, HttpException?) -> Unit) {
    override fun invoke(response: BaseResponse?, error: HttpException?) {
        // A missing message is logged as an empty string.
        response?.let { debugLog(message = it.message ?: "", tag = "StoreSearchPoints") }
        error?.let {
            debugErrorLog(
                message = it.message ?: "",
                tag = "StoreSearchPoints"
            )
        }
    }
}
