/*
 * Posts the response message to liveData whenever a response arrives, whatever its code, and
 * passes an HTTP error's status message to onError.
 */
package com.zalvebex.shared_logic.data.models

import androidx.lifecycle.MutableLiveData

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.zalvebex.shared_logic.network.responses.BaseResponse

class SetupAccountResult(
    val liveData: MutableLiveData<String>,
    private val password: String,
    private val onError: (String) -> Unit
) : (BaseResponse?, HttpException?) -> Unit {
    override fun invoke(response: BaseResponse?, e: HttpException?) {
        response?.let {
            liveData.postValue(response.message)
        }
    e?.let { onError(it.message())
    }
    }
}
