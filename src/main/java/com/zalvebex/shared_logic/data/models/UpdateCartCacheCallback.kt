/*
 * Callback that refreshes the cached cart from the latest SKU data: each SKU is first either
 * deleted or repriced, then each SKU's display stock is written.
 */
package com.zalvebex.shared_logic.data.models

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.zalvebex.shared_logic.network.responses.LatestSkuResponse

internal class UpdateCartCacheCallback(private val onError: (String) -> Unit) :
    ((LatestSkuResponse?, HttpException?) -> Unit) {
    override fun invoke(body: LatestSkuResponse?, error: HttpException?) {
        body?.let {
            // Out-of-stock items are removed from the cart, the rest get the latest price
            it.data.forEach { sku ->
                if (sku.displayStock == 0) {
                    EmpModelImpl.database.cartDao().deleteById(sku.id)
                } else {
                    EmpModelImpl.database.cartDao().updatePrice(sku.id, sku.price)
                }
            }
            // This pass runs after the first one, so it is also called for ids just deleted; for
            // example, stock 2 reprices the SKU and then stores 2.
            it.data.forEach { sku ->
                EmpModelImpl.database.cartDao().updateDisplayStock(sku.displayStock, sku.id)
            }
        }
        // On its own, an error only reaches onError and the cart is left unchanged.
        error?.let { onError(it.message()) }
    }
}
