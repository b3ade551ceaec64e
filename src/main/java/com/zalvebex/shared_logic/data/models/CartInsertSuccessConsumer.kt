/*
 * RxJava success consumer for a cart insert that only logs the returned insert id, tagged with the
 * SKU id.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.network.responses.SkuInCart
import com.zalvebex.shared_logic.utils.debugLog
import io.reactivex.functions.Consumer

internal class CartInsertSuccessConsumer(
    private val sku: SkuInCart,
    private val onError: (String) -> Unit
) : Consumer<Long?> {
    override fun accept(n: Long?) {
        debugLog(message = "insert id: $n", tag = "Room: Cart: ${sku.id}")
    }
}
