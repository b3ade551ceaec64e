/*
 * Deletes the incoming wishlist item from Room and returns the DAO's Int result as a Single, so a
 * later consumer such as FavoriteRemovedConsumer can react once the delete succeeds.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.network.responses.SkuInWishList
import com.zalvebex.shared_logic.utils.debugErrorLog
import io.reactivex.Single
import io.reactivex.functions.Function

/**
 * Helper class to delete the [SkuInWishList] local instance
 * @see [SkuInWishList]
 */
internal class FavoriteDeleteMapper(
    val sku: SkuInWishList, val onError: (String) -> Unit,
) : Function<SkuInWishList, Single<Int>> {
    /**
     * The argument is what gets deleted, while the error log is tagged with the constructor's sku
     * id.
     */
    override fun apply(it: SkuInWishList) =
        EmpModelImpl.database.wishlistDao().delete(it)
            .doOnSuccess(DeletedIdLogger)
            .doOnError { e -> debugErrorLog("deleting ${e.localizedMessage}", "Room: Wishlist: ${sku.id}") }
}
