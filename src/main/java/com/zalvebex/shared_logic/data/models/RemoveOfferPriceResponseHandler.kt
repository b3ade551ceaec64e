/*
 * Passes on the offer-price removal result. A response body is posted to liveData as it is, and an
 * HTTP error's message goes to onError. Each argument is checked on its own.
 */
package com.zalvebex.shared_logic.data.models

import androidx.lifecycle.MutableLiveData
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.zalvebex.shared_logic.data.vos.CarOfferResponse

internal class RemoveOfferPriceResponseHandler(
    private val liveData: MutableLiveData<Any>,
    private val skuId: Int,
    private val onError: (String) -> Unit
) :
    (CarOfferResponse?, HttpException?) -> Unit {
    override fun invoke(t: CarOfferResponse?, e: HttpException?) {
        t?.let {
            liveData.postValue(t)
        }
        e?.let {
            onError(e.message())
        }
    }
}
