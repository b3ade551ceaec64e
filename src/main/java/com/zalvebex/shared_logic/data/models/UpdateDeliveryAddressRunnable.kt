/*
 * Fetches the delivery addresses using the parent's onError and forwards the first emitted list to
 * the parent's liveData. It then removes its own observer, so only that one value is forwarded.
 */
package com.zalvebex.shared_logic.data.models

import androidx.lifecycle.Observer

import com.zalvebex.shared_logic.network.responses.DeliveryAddress

class UpdateDeliveryAddressRunnable(
    private val parent: UpdateDeliveryAddressResult,
) : Runnable {
    override fun run() {
        val source = UserModelImpl.getDeliveryAddress(parent.onError)
        source
            .observeForever(
                object : Observer<List<DeliveryAddress>> {
                    override fun onChanged(t: List<DeliveryAddress>) {
                        parent.liveData.postValue(t)
                        source.removeObserver(this)
                    }
                }
            )

    }
}
