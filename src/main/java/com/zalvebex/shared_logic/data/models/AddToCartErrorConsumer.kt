/*
 * Handles a failed cart step by logging it and then inserting the sku into the local cart table
 * through the shared database. When the insert succeeds, it posts a confirmation string to
 * liveData and logs the new row id.
 */
package com.zalvebex.shared_logic.data.models

import androidx.lifecycle.MutableLiveData
import com.zalvebex.shared_logic.network.responses.SkuInCart
import com.zalvebex.shared_logic.utils.debugErrorLog
import com.zalvebex.shared_logic.utils.debugLog
import io.reactivex.functions.Consumer

class AddToCartErrorConsumer(
    private val liveData: MutableLiveData<String>,
    private val sku: SkuInCart,
    private val onError: (String) -> Unit
) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        debugErrorLog("empty Error ${e.localizedMessage}", "Room: Cart: ${sku.id}")
        EmpModelImpl.database.cartDao().insert(sku).subscribe(object: Consumer<Long>{
            override fun accept(l: Long) {
                liveData.postValue("Item has been successfully added to cart.")
                debugLog("insert id: $l","Room: Cart")
            }
        },object: Consumer<Throwable>{
            // If the insert fails, the error is only logged, so liveData gets no message.
            override fun accept(e: Throwable) {
                debugErrorLog("inserting ${e.message}", "Room: Cart: ${sku.id}")

            }
        })
    }
}
