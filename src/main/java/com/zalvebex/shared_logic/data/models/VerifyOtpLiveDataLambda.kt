/*
 * Handles an OTP verification result and reports it to liveData as an OtpVerifyResult. A response
 * whose code is 400, or an HTTP error with status 400, is posted as INVALID_OTP, and any other
 * HTTP error goes to onError as its message. For any other response, it writes the one-time token
 * and the phone, passed through UserModelImpl.formatPhoneNumberWith959, into the shared
 * UserModelImpl.accountRequest. If that request does not exist yet, it creates one with the other
 * fields empty. When customerId is given, it also updates the stored user's phone, then posts
 * SUCCESS. The response and the error are handled independently, so both can post.
 */
package com.zalvebex.shared_logic.data.models

import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.zalvebex.shared_logic.network.OtpVerifyResult
import com.zalvebex.shared_logic.network.requests.UserAccountRequest
import com.zalvebex.shared_logic.network.responses.OtpVerifyResponse
import com.zalvebex.shared_logic.utils.UserPreference

internal class VerifyOtpLiveDataLambda(
    val liveData: MutableLiveData<OtpVerifyResult>,
    val phone: String,
    val otp: String,
    val customerId: Int?,
    val onError: (String) -> Unit
) : Function2<OtpVerifyResponse?, HttpException?, Unit> {

    override fun invoke(results: OtpVerifyResponse?, error: HttpException?) {
        results?.let { res ->
            val code = res.code
            // A null code is not treated as invalid, so that response takes the success path.
            if (code != null && code == 400) {
                liveData.postValue(OtpVerifyResult.INVALID_OTP)
            } else {
                if (UserModelImpl.accountRequest != null) {
                    UserModelImpl.accountRequest!!.oneTimeToken = res.oneTimeToken
                    UserModelImpl.accountRequest!!.phone = UserModelImpl.formatPhoneNumberWith959(phone)
                } else {
                    UserModelImpl.accountRequest = UserAccountRequest(
                        "",
                        "",
                        res.oneTimeToken,
                        "",
                        UserModelImpl.formatPhoneNumberWith959(phone),
                        ""
                    )
                }
                // Update the stored user's phone when a customer ID is given
                if (customerId != null) {
                    // If no user is stored, the phone update is skipped.
                    UserPreference.getUser()?.let { user ->
                        UserPreference.saveUser(user.copy(phone = UserModelImpl.formatPhoneNumberWith959(phone)))
                    }
                }
                Log.d("Token", UserPreference.getToken().toString())

                liveData.postValue(OtpVerifyResult.SUCCESS)
            }
        }

        error?.let { err ->
            if (err.code() == 400) {
                liveData.postValue(OtpVerifyResult.INVALID_OTP)
            } else {
                onError(err.message())
            }
        }
    }

}
