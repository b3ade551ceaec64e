/*
 * Forwards each cart SKU emitted by an RxJava stream into a LiveData through postValue, which can
 * be called from a background thread.
 */
package com.zalvebex.shared_logic.data.models

import androidx.lifecycle.MutableLiveData
import com.zalvebex.shared_logic.network.responses.SkuInCart
import io.reactivex.functions.Consumer

internal class QuantityInCountConsumer<T>(private val liveData: MutableLiveData<SkuInCart>) : Consumer<SkuInCart> {
    override fun accept(cart: SkuInCart){
        liveData.postValue(cart)
    }
}
