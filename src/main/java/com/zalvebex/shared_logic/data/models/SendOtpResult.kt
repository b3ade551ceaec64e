/*
 * Turns the OTP request outcome into an OtpResult posted on liveData, or into a call to onError. A
 * code of 429 or 403 is treated the same whether it comes from the response body or from an HTTP
 * error.
 */
package com.zalvebex.shared_logic.data.models

import androidx.lifecycle.MutableLiveData

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.zalvebex.shared_logic.network.OtpResult
import com.zalvebex.shared_logic.network.responses.OtpResponse

import java.net.HttpURLConnection

class SendOtpResult(
    val liveData: MutableLiveData<OtpResult>,
    private val phone: String,
    private val isForgetPassword:Boolean,
    private val onError: (String) -> Unit
) : (OtpResponse?, HttpException?) -> Unit {
    /**
     * Example: a body code of 404 reaches the else branch and, being at least 400, calls onError,
     * while a body code of 200 or 302 posts SUCCESS.
     */
    override fun invoke(r: OtpResponse?, e: HttpException?) {
        r?.let {
            // Other error body codes go to onError; any other body code posts SUCCESS.
            when (r.code) {
                429 -> liveData.postValue(OtpResult.RESEND_AFTER_DELAY)
                HttpURLConnection.HTTP_FORBIDDEN -> liveData.postValue(OtpResult.ALREADY_HAVE_ACCOUNT)
                else -> if (r.code >= HttpURLConnection.HTTP_BAD_REQUEST) onError("Server Error!") else liveData.postValue(
                    OtpResult.SUCCESS
                )
            }
        }
        // For an HTTP error, every code other than 429 and 403 goes to onError. Unlike the body
        // path, nothing is posted to liveData in that case.
        e?.let { new ->
            when (new.code()) {
                429 -> liveData.postValue(
                    OtpResult.RESEND_AFTER_DELAY
                )
                HttpURLConnection.HTTP_FORBIDDEN->liveData.postValue(
                    OtpResult.ALREADY_HAVE_ACCOUNT
                )
                else -> {
                    onError("Server Error!")
                }
            }
        }

    }


}
