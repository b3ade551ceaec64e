/*
 * Runnable that records in the cart table whether a SKU's quantity exceeds its displayed stock.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.network.responses.SkuInCart

internal class CartQuantityExceedRunnable(
    private val sku: SkuInCart,
    private val onError: (String) -> Unit
) : Runnable {
    override fun run() {
        // For example, quantity 5 with stock 3 stores true, and 3 with 3 stores false.
        EmpModelImpl.database.cartDao()
            .updateQuantityExceed(sku.quantity > sku.displayStock, sku.id)
    }

}
