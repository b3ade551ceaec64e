/*
 * Callbacks for a wish-list screen: listing SkuInWishList items, confirming their removal, adding
 * them to the cart through a quantity dialog, and reporting overflow, connection errors and
 * success.
 */
package com.zalvebex.shared_logic.mvp.views

import com.zalvebex.shared_logic.network.responses.SkuInCart
import com.zalvebex.shared_logic.network.responses.SkuInWishList

interface FavourtiteView : BaseView {

    fun displayFavouriteItems(data: List<SkuInWishList>)

    fun showFavoriteItemRemoveConfirm(data: SkuInWishList)

    fun showItemCountOverflow()

    fun showAddToCartSuccess(message: String)

    fun showConnectionError()

    fun showRemoveSuccess()

    fun navigateToDetail(id: Int)

    /**
     * This takes a cart item, not a wish-list item, along with the onTapDelete action for the view
     * to run.
     */
    fun showDeleteDialog(skuInCart: SkuInCart, onTapDelete: () -> Unit)

    /**
     * The dialog reports the picked quantity as an Int to addToCart.
     */
    fun showAddQuantityDialog(
        imageUrl: String,
        name: String,
        brand: String,
        price: Double,
        quantity: Int,
        displayStock: Int,
        addToCart: (selectedQuantity: Int) -> Unit
    )
}
