/*
 * Turns any non-null BaseResponse into the fixed string "Success" on the LiveData, and forwards an
 * HTTP error's message to onError.
 */
package com.zalvebex.shared_logic.data.models

import androidx.lifecycle.MutableLiveData
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.zalvebex.shared_logic.network.responses.BaseResponse

internal class ReceivePurchaseHandler(
    private val liveData: MutableLiveData<String>,
    private val purchaseId: Int,
    private val onError: (String) -> Unit
) : (BaseResponse?, HttpException?) -> Unit {

    override fun invoke(response: BaseResponse?, e: HttpException?) {
        response?.let {
            // Unlike the warranty handler, no response code is checked here.
            liveData.postValue("Success")
        }
        e?.let {
            onError(it.message()!!)
        }
    }
}
