/*
 * Contract for a product detail screen that inherits from BaseFavoriteView. It covers showing the
 * ProductDetail, choosing a size and color down to a selected SkuInDetail, cart quantity and
 * out-of-stock errors, reviews, other-also-bought products and image navigation. Confirmations go
 * back as lambdas. The delete dialog gets a callback with no arguments, and the quantity dialog
 * gets one that takes an Int, so the presenter's follow-up runs only when the view invokes them.
 */
package com.zalvebex.shared_logic.mvp.views

import com.zalvebex.shared_logic.data.vos.ColorsVO
import com.zalvebex.shared_logic.data.vos.SizeVO
import com.zalvebex.shared_logic.network.responses.Detail
import com.zalvebex.shared_logic.network.responses.Product
import com.zalvebex.shared_logic.network.responses.ProductDetail
import com.zalvebex.shared_logic.network.responses.Review
import com.zalvebex.shared_logic.network.responses.SkuInCart
import com.zalvebex.shared_logic.network.responses.SkuInDetail

interface ProductDetailsView : BaseFavoriteView {

    fun showSelectedProductData(list: List<Detail>)
    fun showProductDetail(detail: ProductDetail)
    fun showViewMyCart()
    fun showFullScreenImage()
    fun showUpdateReviews(list: List<Review>)
    fun hideReviewContainer()
    fun showReviewContainer()
    fun handleSizeChooseAction(data: SizeVO)
    fun handleColorChooseAction(data: ColorsVO)
    /**
     * message is nullable, so an implementer must handle a missing text.
     */
    fun showAddToCartSuccess(message: String?)
    fun showSelectedSku(selectedSku: SkuInDetail, detail: ProductDetail)
    fun hideAddToCartButton()
    fun showRemoveSuccess()
    fun showCurrentQuantity(count: Int)
    fun showCartItemOutOfStockIncrementError(selectedSku: SkuInDetail)
    fun showFavoriteAddedView()
    fun showFavoriteRemovedView()
    fun showReviewList(review: List<Review>)
    fun updateSizes(list: List<SizeVO>)
    fun updateProductSkus(skuInDetail: SkuInDetail, position: Int)
    fun showOtherAlsoBoughtsProducts(data: List<Product>)
    fun navigateToProductListImages()
    fun navigateToOtherAlsoBoughtsProductDetail(productId:Int)
    fun showDeleteDialog(skuInCart: SkuInCart, onTapDelete: () -> Unit)
    /**
     * Display values arrive as plain fields, and the Int passed to addToCart is what goes back to
     * the caller.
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

    fun showConnectionError()


}
