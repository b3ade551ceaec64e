/*
 * Result callback for the product view count call that only logs a fixed success line for any
 * response, or the error's HTTP message.
 */
package com.zalvebex.shared_logic.data.models

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.zalvebex.shared_logic.network.responses.BaseResponse
import com.zalvebex.shared_logic.utils.debugErrorLog
import com.zalvebex.shared_logic.utils.debugLog

internal object UpdateProductViewCountOnResult :
    ((BaseResponse?, HttpException?) -> Unit) {
    override fun invoke(response: BaseResponse?, error: HttpException?) {
        response?.let { debugLog(message = "Product View Count Api success") }
        error?.let {
            // No tag is passed here, unlike in the search-point callbacks.
            debugErrorLog(
                message = "Product View Count Api ${it.message()}"
            )
        }
    }
}
