/*
 * Handles a failure of the local cart row deletion by writing a debug error log with the exception
 * message, tagged with the cart item id.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.network.responses.SkuInCart
import com.zalvebex.shared_logic.utils.debugErrorLog
import io.reactivex.functions.Consumer

internal class RemoveCartItemErrorConsumer(
    private val skuInCart: SkuInCart,
    private val onError: (String) -> Unit
) : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        debugErrorLog("deleting ${it.message}", "Room: Cart: ${skuInCart.id}")
    }
}
