/*
 * Delivers the response of a car offer post to the LiveData as it is, and sends an HTTP error's
 * message to onError.
 */
package com.zalvebex.shared_logic.data.models

import androidx.lifecycle.MutableLiveData
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.zalvebex.shared_logic.data.vos.CarOfferPostResponse

internal class PostCustomeCarOfferHandler(
    private val liveData: MutableLiveData<CarOfferPostResponse>,
    private val skuId: Int,
    private val price: Double,
    private val onError: (String) -> Unit
) : (CarOfferPostResponse?, HttpException?) -> Unit {
    override fun invoke(response: CarOfferPostResponse?, e: HttpException?) {
        // A null response with no error changes neither the LiveData nor onError.
        response?.let {
            liveData.postValue(it)
        }
        e?.let { onError(it.message()!!) }
    }
}
