/*
 * Posts an order-details response's data when isHTTPSuccess accepts its code; otherwise it reports
 * the response's message through onError, as it also does for an HTTP error.
 */
package com.zalvebex.shared_logic.data.models

import androidx.lifecycle.MutableLiveData
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.zalvebex.shared_logic.network.responses.GetOrderDetailsResponse

internal class RegisterSaleWithSerialHandler(
    private val liveData: MutableLiveData<Any?>,
    private val serial: String,
    private val onError: (String) -> Unit
) : (GetOrderDetailsResponse?, HttpException?) -> Unit {
    override fun invoke(response: GetOrderDetailsResponse?, e: HttpException?) {
        response?.let {
            if (EmpModelImpl.isHTTPSuccess(it.code)) {
                liveData.postValue(it.data)
            } else {
                // A missing message becomes an empty string: a response that isHTTPSuccess rejects
                // and whose message is null calls onError with "".
                onError(it.message ?: "")
            }
        }
        e?.let {
            onError(it.message()!!)
        }
    }
}
