package com.zalvebex.shared_logic.data.models

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.zalvebex.shared_logic.network.responses.BaseResponse

class SavePasswordResult(
    private val onSuccess: () -> Unit,
    private val onError: (String) -> Unit
) :(BaseResponse?, HttpException?) -> Unit{
    /**
     * A response counts as success only when its code does. An HTTP error passes its status
     * message to onError.
     */
    override fun invoke(response: BaseResponse?, e: HttpException?) {
        response?.let { if (it.isSuccess()) onSuccess() else onError(it.message ?: "Server Error!") }
        e?.let { onError(it.message()) }

    }
}
