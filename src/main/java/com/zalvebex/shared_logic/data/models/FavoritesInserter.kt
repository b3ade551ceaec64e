/*
 * Converts each FavoriteItem with EmpModelImpl.toSkuInWishlist, keeping list order, then inserts
 * the whole batch through the wishlist DAO and returns its Single of Long results.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.network.responses.FavoriteItem
import io.reactivex.Single
import io.reactivex.functions.Function

object FavoritesInserter : Function<List<FavoriteItem>, Single<List<Long>>> {
    override fun apply(favoriteItems: List<FavoriteItem>): Single<List<Long>> {
        val skuList = favoriteItems.map { EmpModelImpl.toSkuInWishlist(it) }
        return EmpModelImpl.database.wishlistDao().insertAll(skuList)
    }
}
