/*
 * Success half of a delivery time slot pair: the slot list is posted to the LiveData, reaching
 * observers on the main thread.
 */
package com.zalvebex.shared_logic.data.models

import androidx.lifecycle.MutableLiveData

import com.zalvebex.shared_logic.data.vos.DeliveryTimeSlotVO

class DeliveryTimeSlotSuccessHandler (
    private val slotDate: String,
    private val liveData: MutableLiveData<List<DeliveryTimeSlotVO>>,
    private val onError: (String) -> Unit) :
    Function1<List<DeliveryTimeSlotVO>, Unit> {


    override fun invoke(it: List<DeliveryTimeSlotVO>) {
        liveData.postValue(it)
    }
}
