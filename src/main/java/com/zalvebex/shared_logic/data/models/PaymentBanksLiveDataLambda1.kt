/*
 * Callback for a payment media request that posts a GetPaymentMediaResponse's data to liveData, or
 * reports an HTTP error's status message through onError.
 */
package com.zalvebex.shared_logic.data.models

import androidx.lifecycle.MutableLiveData
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.zalvebex.shared_logic.network.responses.GetPaymentMediaResponse

internal class PaymentBanksLiveDataLambda1(
    private val liveData: MutableLiveData<*>,
    private val onError: (String) -> Unit
) : (GetPaymentMediaResponse?, HttpException?) -> Unit {
    override fun invoke(response: GetPaymentMediaResponse?, e: HttpException?) {
        if (response != null) {
            // The star-typed liveData is cast without a check, so the data's type must match what
            // its observers read.
            @Suppress("UNCHECKED_CAST")
            (liveData as MutableLiveData<Any?>).postValue(response.data)
        }

        // This runs even when a response was also posted, so both outcomes can occur in one call.
        if (e != null) {
            onError(e.message())
        }
    }
}
