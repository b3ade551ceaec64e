/*
 * Posts the delivery addresses from a response to the caller's LiveData, or passes an HTTP error's
 * message to onError.
 */
package com.zalvebex.shared_logic.data.models

import androidx.lifecycle.MutableLiveData

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.zalvebex.shared_logic.network.responses.DeliveryAddress
import com.zalvebex.shared_logic.network.responses.GetDeliveryAddressResponse

internal class GetDeliveryAddressCallback(
    private val liveData: MutableLiveData<List<DeliveryAddress>>,
    private val onError: (String) -> Unit
) :
    Function2<GetDeliveryAddressResponse?, HttpException?, Unit> {
    override fun invoke(
        response: GetDeliveryAddressResponse?,
        e: HttpException?
    ) {

        // The error is checked first, but the two checks are independent, so both run if both
        // arguments are non-null.
        e?.let {
            onError.invoke(it.message())
        }

        response?.let {
            liveData.postValue(it.data)
        }

    }
}
