/*
 * Receives the row id from a cart insert, posts the fixed confirmation message to liveData for
 * observers, and logs that id.
 */
package com.zalvebex.shared_logic.data.models

import androidx.lifecycle.MutableLiveData
import com.zalvebex.shared_logic.utils.debugLog
import io.reactivex.functions.Consumer

class AddToCartInsertConsumer(
    private val liveData: MutableLiveData<String>
) : Consumer<Long> {
    override fun accept(l: Long) {
        liveData.postValue("Item has been successfully added to cart.")
        debugLog("insert id: $l","Room: Cart")
    }
}
