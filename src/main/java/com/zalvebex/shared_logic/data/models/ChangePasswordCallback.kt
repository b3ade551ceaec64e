/*
 * Turns a change-password reply into one of two callbacks. A response that reports success calls
 * onSuccess; otherwise its message, or "Server Error!" when that is null, goes to onError.
 */
package com.zalvebex.shared_logic.data.models

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.zalvebex.shared_logic.network.responses.BaseResponse

class ChangePasswordCallback(private val onSuccess: () -> Unit, private val onError: (String) -> Unit): (BaseResponse?, HttpException?) -> Unit {
    override fun invoke(response: BaseResponse?, error: HttpException?) {
        if (response != null) {
            if (response.isSuccess()) onSuccess() else onError(response.message ?: "Server Error!")
        }
        // An HTTP error goes to onError too.
        if (error != null)
            onError(error.message())
    }

}
