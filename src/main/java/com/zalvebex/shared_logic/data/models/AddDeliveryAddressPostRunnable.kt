/*
 * Fetches the addresses and attaches a one-shot observer that relays them into the callback's
 * liveData.
 */
package com.zalvebex.shared_logic.data.models

class AddDeliveryAddressPostRunnable(val callback: AddDeliveryAddressCallback): Runnable {
    override fun run() {
        val liveData = UserModelImpl.getDeliveryAddress(callback.onError)
        liveData.observeForever(AddDeliveryAddressObserver(this, liveData))
    }
}
