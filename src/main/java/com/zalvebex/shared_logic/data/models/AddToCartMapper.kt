/*
 * Inserts the sku given at construction, not the apply argument, as a Room row. It logs the new id
 * or the error, and returns the Single so the caller's chain receives the insert result.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.network.responses.SkuInCart
import com.zalvebex.shared_logic.utils.debugErrorLog
import io.reactivex.Single
import io.reactivex.functions.Function

/**
 * Helper class to update/insert the [SkuInCart] with its quantity in the local database
 */
internal class AddToCartMapper(
    private val sku: SkuInCart, private val onError: (String) -> Unit,
) : Function<SkuInCart, Single<Long>> {
    override fun apply(it: SkuInCart) =
        EmpModelImpl.database.cartDao().insert(sku.copy(quantity = sku.quantity))
            .doOnSuccess(CartUpdatedLogger)
            .doOnError { e -> debugErrorLog("updating ${e.localizedMessage}", "Room: Cart: ${sku.id}") }
}
