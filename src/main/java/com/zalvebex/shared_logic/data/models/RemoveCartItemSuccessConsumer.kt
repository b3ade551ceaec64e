/*
 * Completes a cart item removal once the local row is deleted: it posts the string "Success" to
 * liveData and logs the value the deletion emitted.
 */
package com.zalvebex.shared_logic.data.models

import androidx.lifecycle.MutableLiveData
import com.zalvebex.shared_logic.network.responses.SkuInCart
import com.zalvebex.shared_logic.utils.debugLog
import io.reactivex.functions.Consumer

internal class RemoveCartItemSuccessConsumer(
    private val liveData: MutableLiveData<Any>,
    private val skuInCart: SkuInCart,
    private val onError: (String) -> Unit
) : Consumer<Int> {
    override fun accept(it: Int) {
        // postValue is used because the deletion is subscribed on the io scheduler, so this runs
        // off the main thread.
        liveData.postValue("Success")
        debugLog("delete id: $it", "Room: Cart: ${skuInCart.id}")
    }
}
