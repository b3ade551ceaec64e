/*
 * Routes a delivery charge result. A non-null charge is posted to the LiveData, which may be done
 * from a background thread. A non-null HTTP error sends its status message to onError.
 */
package com.zalvebex.shared_logic.data.models

import androidx.lifecycle.MutableLiveData

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.zalvebex.shared_logic.data.vos.DeliveryChargeVO

class DeliveryChargeResultHandler(
    private val liveData: MutableLiveData<DeliveryChargeVO>,
    private val townShipId :Int,
    private val onError: (String) -> Unit) : Function2<DeliveryChargeVO?, HttpException?, Unit> {

    override fun invoke(response: DeliveryChargeVO?, e: HttpException?) {
        response?.let {deliveryResponse->
            liveData.postValue(deliveryResponse)
        }
        e?.let {
            onError(it.message())
        }
    }
}
