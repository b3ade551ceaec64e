/*
 * Error half of a delivery time slot callback pair: each error message is forwarded unchanged to
 * onError, and the LiveData is left untouched.
 */
package com.zalvebex.shared_logic.data.models

import androidx.lifecycle.MutableLiveData

import com.zalvebex.shared_logic.data.vos.DeliveryTimeSlotVO

class DeliveryTimeSlotErrorHandler (
    private val slotDate: String,
    private val liveData: MutableLiveData<List<DeliveryTimeSlotVO>>,
    private val onError: (String) -> Unit) :
    Function1<String, Unit> {

    override fun invoke(it: String) {
        onError(it)
    }

}
