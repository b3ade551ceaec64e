/*
 * Handles a serial check result. It posts the serial to the single live event when the response
 * carries an HTTP success code and reports other outcomes through onError.
 */
package com.zalvebex.shared_logic.data.models

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.zalvebex.shared_logic.network.responses.BaseResponse
import com.zalvebex.shared_logic.utils.SingleLiveEvent

class CheckSerialResultHandler(
    private val singleLiveEvent: SingleLiveEvent<String>,
    private val serial: String,
    private val onError: (String) -> Unit
) : (BaseResponse?, HttpException?) -> Unit {
    override fun invoke(response: BaseResponse?, e: HttpException?) {
        response?.let {
            // A response with a non-success code is reported as an error, and a null message is
            // sent as an empty string.
            if (EmpModelImpl.isHTTPSuccess(it.code)) {
                singleLiveEvent.postValue(serial)
            } else {
                onError(it.message ?: "")
            }
        }

        e?.let { onError(it.message()) }
    }
}
