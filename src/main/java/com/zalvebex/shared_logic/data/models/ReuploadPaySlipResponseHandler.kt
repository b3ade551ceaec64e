/*
 * Turns the pay slip re-upload result into either the new slip URL, posted to liveData, or an
 * error message for onError.
 */
package com.zalvebex.shared_logic.data.models

import androidx.lifecycle.MutableLiveData
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.zalvebex.shared_logic.network.responses.ReuploadPaymentSlipResponse
import java.io.File

internal class ReuploadPaySlipResponseHandler(
    private val liveData: MutableLiveData<Any>,
    private val file: File,
    private val orderId: Int,
    private val onError: (String) -> Unit
) :
    (ReuploadPaymentSlipResponse?, HttpException?) -> Unit {
    override fun invoke(t: ReuploadPaymentSlipResponse?, e: HttpException?) {
        t?.let {
            // The body carries its own status code. For example, 201 posts newUrl, 403 forwards
            // the server's message, and 500 falls through to the generic text.
            if (t.code in 200..299) {
                liveData.postValue(t.newUrl)
            } else {
                if (t.code == 403) {
                    onError(t.message ?: "")
                } else {
                    onError("Something went wrong.")
                }
            }
        }
        e?.let {
            // For an HTTP 403 the error body is parsed so that the server's message is shown. Any
            // other status uses the exception's message.
            if (it.code() == 403) {
                onError(EmpModelImpl.parseErrorResponse(it).message)
            } else {
                onError(e.message())

            }
        }
    }
}
