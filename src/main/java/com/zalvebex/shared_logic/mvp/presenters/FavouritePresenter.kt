/*
 * Presenter contract for favourites: it handles favourite-item and product-item events, forced
 * refresh and removal of a wishlist SKU after confirmation.
 */
package com.zalvebex.shared_logic.mvp.presenters

import androidx.lifecycle.LifecycleOwner

import com.zalvebex.shared_logic.delegates.FavouriteItemDelegate
import com.zalvebex.shared_logic.delegates.ProductItemDelegate
import com.zalvebex.shared_logic.network.responses.SkuInWishList

interface FavouritePresenter : FavouriteItemDelegate, ProductItemDelegate {

    fun onForceRefresh(owner: LifecycleOwner)

    fun onClickFavoriteRemoveConfirmed(data: SkuInWishList)

}
