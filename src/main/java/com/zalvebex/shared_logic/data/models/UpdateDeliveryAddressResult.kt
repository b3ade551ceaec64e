/*
 * Handles the delivery address update. Any response, whatever its code, triggers a reload of the
 * addresses into liveData, and an HTTP error passes its status message to onError.
 */
package com.zalvebex.shared_logic.data.models

import androidx.lifecycle.MutableLiveData

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.zalvebex.shared_logic.data.vos.DeliveryAddressFormVO
import com.zalvebex.shared_logic.network.responses.BaseResponse
import com.zalvebex.shared_logic.network.responses.DeliveryAddress

class UpdateDeliveryAddressResult(
    val liveData: MutableLiveData<List<DeliveryAddress>>,
    private val form: DeliveryAddressFormVO,
    val onError: (String) -> Unit
) : (BaseResponse?, HttpException?) -> Unit {
    override fun invoke(response: BaseResponse?, e: HttpException?) {
        // UpdateDeliveryAddressRunnable reads liveData and onError from this object.
        response?.let {
            // Reload the address list through the model's handler.
            UserModelImpl.handler.post(
                UpdateDeliveryAddressRunnable(this)
            )
        }

        e?.let { onError(it.message()) }

    }
}
