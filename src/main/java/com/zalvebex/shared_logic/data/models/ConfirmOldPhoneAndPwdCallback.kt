/*
 * Maps the reply to the old phone and password check onto ConfirmPhonePasswordResult. Any non-null
 * response posts SUCCESS without inspecting it, and HTTP 406 posts INVALID. Other HTTP errors go
 * to onError and post nothing.
 */
package com.zalvebex.shared_logic.data.models

import androidx.lifecycle.MutableLiveData
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.zalvebex.shared_logic.network.responses.BaseResponse
import com.zalvebex.shared_logic.network.responses.ConfirmPhonePasswordResult

class ConfirmOldPhoneAndPwdCallback(private val liveData: MutableLiveData<ConfirmPhonePasswordResult>,
                                    private val pwd: String, private val onError: (String) -> Unit): (BaseResponse?, HttpException?) -> Unit {
    override fun invoke(response: BaseResponse?, error: HttpException?) {
        if (response != null)
            liveData.postValue(ConfirmPhonePasswordResult.SUCCESS)
        if (error != null){
            // 406 means the phone or password did not match
            if (error.code() == 406)
                liveData.postValue(ConfirmPhonePasswordResult.INVALID)
            else
                onError(error.message())
        }
    }
}
