/*
 * Handles the reply to an add-address request. A non-null response posts a runnable to
 * UserModelImpl.handler that reloads the addresses into liveData, and an HTTP error passes its
 * message to onError.
 */
package com.zalvebex.shared_logic.data.models

import androidx.lifecycle.MutableLiveData
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.zalvebex.shared_logic.data.vos.DeliveryAddressFormVO
import com.zalvebex.shared_logic.network.responses.BaseResponse
import com.zalvebex.shared_logic.network.responses.DeliveryAddress

class AddDeliveryAddressCallback(val liveData: MutableLiveData<List<DeliveryAddress>>,
                                 private val form: DeliveryAddressFormVO, val onError: (String) -> Unit): (BaseResponse?, HttpException?) -> Unit {
    override fun invoke(response: BaseResponse?, error: HttpException?) {
        if (response != null) {
            // Reload the address list on the main thread once the new address is stored
            UserModelImpl.handler.post(AddDeliveryAddressPostRunnable(this))
        }
        // This check is separate from the one above, so if both arguments were non-null the reload
        // and onError would both happen.
        if (error != null)
            onError(error.message())
    }

}
