/*
 * Handles the reply to a phone-change OTP check. On a response, the stored login user is copied
 * with the phone the server returns and saved, and SUCCESS is posted to liveData only after that
 * save completes. HTTP 406 posts INVALID_OTP, and any other HTTP error reaches onError.
 */
package com.zalvebex.shared_logic.data.models

import androidx.lifecycle.MutableLiveData
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.zalvebex.shared_logic.network.responses.LoginResponse
import com.zalvebex.shared_logic.network.responses.PhoneChangeResult
import com.zalvebex.shared_logic.utils.UserPreference

class ChangePhoneOtpCallback(private val liveData: MutableLiveData<PhoneChangeResult>,
                             private val newPhone: String, private val otp: String, private val onError: (String) -> Unit): (LoginResponse?, HttpException?) -> Unit {
    override fun invoke(response: LoginResponse?, error: HttpException?) {
        if (response != null) {
            // If reading or saving the user fails, ChangePhoneOtpErrorLogger only logs it, so
            // liveData gets no value and onError is not called.
            UserPreference.getLoginUser()
                .map { u -> u.copy(phone = response.data.phone) }
                .flatMapCompletable (SaveLoginUserFunction)
                .subscribe({liveData.postValue(PhoneChangeResult.SUCCESS)}, ChangePhoneOtpErrorLogger)
        }
        if (error != null){
            // 406 means the OTP was rejected
            if (error.code() == 406)
                liveData.postValue(PhoneChangeResult.INVALID_OTP)
            else
                onError(error.message())
        }

    }

}
