package com.zalvebex.shared_logic.data.models

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.zalvebex.shared_logic.network.responses.BaseResponse
import com.zalvebex.shared_logic.utils.debugErrorLog

class ChangePasswordCallback(private val onSuccess: () -> Unit): (BaseResponse?, HttpException?) -> Unit {
    override fun invoke(response: BaseResponse?, error: HttpException?) {
        if (response != null) {
            onSuccess()
        }
        // An HTTP error is only logged; the caller gets no failure callback, so onSuccess simply
        // never runs.
        if (error != null)
            debugErrorLog(error.localizedMessage)
    }

}
