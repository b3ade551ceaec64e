/*
 * Contract for a product listing screen that extends BaseFavoriteView. Products arrive through
 * showProducts and showLoadMoreProducts. The presenter pushes filter option lists for category,
 * size, brand, color and type, and opens the filter sheet with category and subcategory ids. Cart
 * changes go through a quantity dialog and a delete dialog, and each hands a callback back to the
 * caller.
 */
package com.zalvebex.shared_logic.mvp.views

import com.zalvebex.shared_logic.data.vos.BrandsVO
import com.zalvebex.shared_logic.data.vos.ColorsVO
import com.zalvebex.shared_logic.data.vos.GenderFilterOV
import com.zalvebex.shared_logic.data.vos.SizeVO
import com.zalvebex.shared_logic.data.vos.TypesVO
import com.zalvebex.shared_logic.network.responses.Product
import com.zalvebex.shared_logic.network.responses.SkuInCart

interface ProductListView : BaseFavoriteView {

    fun showLoadMoreProducts(data: List<Product>)
    fun navigateToProductDetails(id: Int)
    /**
     * collectionName defaults to null, so a caller may omit it.
     */
    fun showProducts(data: List<Product>, collectionName: String? = null)
    fun showAddQuantityDialog(
        imageUrl: String,
        name: String,
        brand: String,
        price: Double,
        quantity: Int,
        displayStock: Int,
        addToCart: (Int) -> Unit,
    )

    fun showFavoriteAddedOrRemovedView(data: Product)
    fun showFilterBottomSheet(categoryId: Int, subCategoryId: Int)
    fun handleCategoryState(data: List<GenderFilterOV>)
    fun handleSizeState(data: List<SizeVO>)
    fun handleBrandState(data: List<BrandsVO>)
    fun handleColorState(data: List<ColorsVO>)
    fun handleTypeState(data: List<TypesVO>)
    fun showItemCountOverflow()
    fun showDeleteDialog(cart: SkuInCart, onTapDelete: () -> Unit)
    fun showRemoveSuccess()
    fun showAddToCartSuccess()
}
