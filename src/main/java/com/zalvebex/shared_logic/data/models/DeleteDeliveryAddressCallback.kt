/*
 * After a delete-address response, re-reads the delivery addresses through
 * UserModelImpl.getDeliveryAddress and copies the first list it emits into the caller's LiveData.
 * An HTTP error passes its message to onError.
 */
package com.zalvebex.shared_logic.data.models

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.zalvebex.shared_logic.network.responses.BaseResponse
import com.zalvebex.shared_logic.network.responses.DeliveryAddress

internal class DeleteDeliveryAddressCallback(
    private val liveData: MutableLiveData<List<DeliveryAddress>>,
    private val addressId: Int,
    private val onError: (String) -> Unit
) :
    Function2<BaseResponse?, HttpException?, Unit> {
    override fun invoke(response: BaseResponse?, e: HttpException?) {
        response?.let {
            // observeForever must be called on the main thread, so the reload is posted to
            // UserModelImpl.handler instead of running on the callback's thread.
            UserModelImpl.handler.post {
                // Reload the addresses and forward the first result
                val source = UserModelImpl.getDeliveryAddress(onError)
                // observeForever has no lifecycle owner to detach it, so the observer removes
                // itself after the first value and forwards only that one.
                source.observeForever(object : Observer<List<DeliveryAddress>> {
                        override fun onChanged(t: List<DeliveryAddress>?) {
                            liveData.postValue(t)
                            source.removeObserver(this)
                        }
                    })
            }
        }

        e?.let {
            onError.invoke(it.message())
        }
    }
}
