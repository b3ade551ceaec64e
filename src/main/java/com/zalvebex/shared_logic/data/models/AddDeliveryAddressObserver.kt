/*
 * Copies the first address list that source emits into the callback's liveData, then detaches
 * itself, so it acts as a one-shot observer.
 */
package com.zalvebex.shared_logic.data.models

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.zalvebex.shared_logic.network.responses.DeliveryAddress

class AddDeliveryAddressObserver(private val runnable: AddDeliveryAddressPostRunnable, private val source: LiveData<List<DeliveryAddress>>): Observer<List<DeliveryAddress>> {
    override fun onChanged(t: List<DeliveryAddress>?) {
        runnable.callback.liveData.postValue(t)
        source.removeObserver(this)
    }

}
