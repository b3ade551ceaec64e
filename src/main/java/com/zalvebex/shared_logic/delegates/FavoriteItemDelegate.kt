/*
 * Favorite tap on a Product, separate from FavouriteItemDelegate's wish-list callbacks.
 */
package com.zalvebex.shared_logic.delegates

import com.zalvebex.shared_logic.network.responses.Product

interface FavoriteItemDelegate {
    fun onClickFavorite(product : Product)
}
