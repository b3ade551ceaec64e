package com.zalvebex.shared_logic.data.models

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.zalvebex.shared_logic.network.responses.BaseResponse

class SavePasswordResult(
    private val onSuccess: () -> Unit,
    private val onError: (String) -> Unit
) :(BaseResponse?, HttpException?) -> Unit{
    /**
     * Any non-null response counts as success, whatever its code. An HTTP error passes its status
     * message to onError.
     */
    override fun invoke(response: BaseResponse?, e: HttpException?) {
        response?.let { onSuccess() }
        e?.let { onError(it.message()) }

    }
}
