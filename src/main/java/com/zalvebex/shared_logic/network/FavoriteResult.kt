/*
 * Reports a favorite change as ADDED or REMOVED, or as Data carrying the wishlist SKU and whether
 * it was added.
 */
package com.zalvebex.shared_logic.network

import com.zalvebex.shared_logic.network.responses.SkuInWishList

sealed class FavoriteResult {
    object ADDED : FavoriteResult()
    object REMOVED : FavoriteResult()
    data class Data(val sku: SkuInWishList, val isAdded: Boolean) : FavoriteResult()
}
