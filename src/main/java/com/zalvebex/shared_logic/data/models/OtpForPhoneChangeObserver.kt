/*
 * Reports the outcome of a phone-number-change call. Any non-null response posts SUCCESS, whatever
 * it contains.
 */
package com.zalvebex.shared_logic.data.models

import androidx.lifecycle.MutableLiveData

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.zalvebex.shared_logic.network.PhoneNumChangeResult
import com.zalvebex.shared_logic.network.responses.BaseResponse

class OtpForPhoneChangeObserver(
        val liveData: MutableLiveData<PhoneNumChangeResult>,
        val newPhone: String,
        val onError: (String) -> Unit,
) : (BaseResponse?, HttpException?) -> Unit {
    override fun invoke(response: BaseResponse?, error: HttpException?) {
        if (response != null) {
            liveData.postValue(PhoneNumChangeResult.SUCCESS)
        }

        if (error != null) {
            // HTTP 403 and 406 both mean the new number is already taken, so they post
            // PHONE_NUMBER_ALREADY_EXIST. Every other code goes to onError with the HTTP message.
            when (error.code()) {
                403,406 -> {
                    liveData.postValue(PhoneNumChangeResult.PHONE_NUMBER_ALREADY_EXIST)
                }
                else -> {
                    onError(error.message())
                }
            }
        }
    }

}
