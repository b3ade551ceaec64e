/*
 * Wish-list item callbacks: open the item, add it to cart, or remove it from favourites.
 */
package com.zalvebex.shared_logic.delegates

import com.zalvebex.shared_logic.network.responses.SkuInWishList

interface FavouriteItemDelegate {
    fun onFavoriteItemClicked(data: SkuInWishList)
    fun onClickAddToCart(data: SkuInWishList)
    fun onClickFavoriteRemove(data: SkuInWishList)
}
