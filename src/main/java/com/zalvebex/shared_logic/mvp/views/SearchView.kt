/*
 * Search screen contract that extends BaseFavoriteView. It shows results together with their
 * query, and quick suggestions with separate show and hide loading calls. It gives add and remove
 * feedback for the cart, and offers delete and quantity dialogs that return callbacks to the
 * caller.
 */
package com.zalvebex.shared_logic.mvp.views

import com.zalvebex.shared_logic.network.responses.Product
import com.zalvebex.shared_logic.network.responses.SkuInCart

interface SearchView : BaseFavoriteView {

    fun showSearchResults(list: List<Product>, query: String)
    fun navigateToDetail(data: Product)
    fun showItemCountOverFlow()
    fun showAddToCartSuccess()
    fun showDeleteDialog(skuInCart: SkuInCart, onTapDelete: () -> Unit)
    /**
     * addToCart receives an Int from the dialog; displayStock is passed alongside quantity.
     */
    fun showAddQuantityDialog(
        imageUrl: String,
        name: String,
        brand: String,
        price: Double,
        quantity: Int,
        displayStock: Int,
        addToCart: (Int) -> Unit,
    )
    fun showQuickSuggestionLoading()
    fun hidQuickSuggestionLoading()
    fun showSearchSuggestions(data: List<Product>)
    fun showRemoveSuccess()

}
