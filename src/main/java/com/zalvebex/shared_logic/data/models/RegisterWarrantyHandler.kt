/*
 * Handles a warranty registration response: if isHTTPSuccess accepts the code, the response's own
 * message is posted to the LiveData, otherwise it goes to onError.
 */
package com.zalvebex.shared_logic.data.models

import androidx.lifecycle.MutableLiveData
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.zalvebex.shared_logic.network.requests.WarrantyRegisterRequest
import com.zalvebex.shared_logic.network.responses.BaseResponse

internal class RegisterWarrantyHandler(
    private val liveData: MutableLiveData<String?>,
    private val request: WarrantyRegisterRequest,
    private val onError: (String) -> Unit
) : (BaseResponse?, HttpException?) -> Unit {

    override fun invoke(response: BaseResponse?, e: HttpException?) {
        response?.let {
            if (EmpModelImpl.isHTTPSuccess(it.code)) {
                // The LiveData is typed String?, so a successful response with a null message
                // posts null rather than skipping the update.
                liveData.postValue(it.message)
            } else {
                onError(it.message ?: "")
            }
        }
        e?.let {
            onError(it.message()!!)
        }
    }
}
