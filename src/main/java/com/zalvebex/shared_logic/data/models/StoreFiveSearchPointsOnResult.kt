/*
 * Result callback for storing search points that only logs, sending a response's message to the
 * debug log and an error's message to the error log, both tagged "StoreSearchPoints".
 */
package com.zalvebex.shared_logic.data.models

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.zalvebex.shared_logic.network.responses.BaseResponse
import com.zalvebex.shared_logic.utils.debugErrorLog
import com.zalvebex.shared_logic.utils.debugLog

internal object StoreFiveSearchPointsOnResult :
    ((BaseResponse?, HttpException?) -> Unit) {
    override fun invoke(response: BaseResponse?, error: HttpException?) {
        response?.let { debugLog(message = it.message ?: "", tag = "StoreSearchPoints") }
        error?.let {
            debugErrorLog(
                message = it.message ?: "",
                tag = "StoreSearchPoints"
            )
        }
    }
}
