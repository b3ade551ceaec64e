/*
 * Handles the customer update response. A response causes the local update object to be saved, not
 * data from the response, and the message is then posted through UpdateCustomerAction. For an HTTP
 * error, the error body is parsed for its message.
 */
package com.zalvebex.shared_logic.data.models

import androidx.lifecycle.MutableLiveData

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.zalvebex.shared_logic.network.responses.BaseResponse
import com.zalvebex.shared_logic.network.responses.LoginUserVO

class UpdateCustomerResult(
    val liveData: MutableLiveData<String>,
    private val update: LoginUserVO,
    private val onError: (String) -> Unit
) : (BaseResponse?, HttpException?) -> Unit {
    override fun invoke(response: BaseResponse?, e: HttpException?) {
        response?.let { r ->
            UserModelImpl.preferences.saveLoginUser(update).subscribe(UpdateCustomerAction(r,this))
        }
        e?.let { onError(UserModelImpl.parseErrorResponse(it).message) }
    }
}
