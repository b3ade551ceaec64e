/*
 * RxJava error consumer for a cart insert that only logs the throwable's message, under a tag
 * built from the SKU id.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.network.responses.SkuInCart
import com.zalvebex.shared_logic.utils.debugErrorLog
import io.reactivex.functions.Consumer

internal class CartInsertErrorConsumer(
    private val sku: SkuInCart,
    private val onError: (String) -> Unit
) : Consumer<Throwable?> {
    override fun accept(n: Throwable?) {
        debugErrorLog(message = "inserting ${n?.message}", tag = "Room: Cart: ${sku.id}")
    }
}
