/*
 * Product detail contract that extends only BaseView, not BaseFavoriteView, yet still declares its
 * own favorite added and removed callbacks. It covers choosing a size and color down to a selected
 * SkuInDetail, cart quantity and stock errors, reviews and login navigation. It also has an offer
 * flow with show, hide and disable calls plus success and removal messages. The quantity dialog
 * returns the chosen Int through addToCart.
 */
package com.zalvebex.shared_logic.mvp.views

import com.zalvebex.shared_logic.data.vos.ColorsVO
import com.zalvebex.shared_logic.data.vos.SizeVO
import com.zalvebex.shared_logic.network.responses.ProductDetail
import com.zalvebex.shared_logic.network.responses.Review
import com.zalvebex.shared_logic.network.responses.SkuInDetail

interface ThemeOneProductDetailView : BaseView {

    fun showProductDetail(detail: ProductDetail)
    fun showFullScreenImage()
    fun handleSizeChooseAction(data: SizeVO)
    fun handleColorChooseAction(data: ColorsVO)
    /**
     * message may be null.
     */
    fun showAddToCartSuccess(message: String?)
    fun showSelectedSku(selectedSku: SkuInDetail, detail: ProductDetail)
    fun showCurrentQuantity(count: Int)
    fun showCartItemOutOfStockIncrementError(selectedSku: SkuInDetail)
    fun showFavoriteAddedView()
    fun showFavoriteRemovedView()
    fun showUpdateReviews(list: List<Review>)
    fun updateSizes(list: List<SizeVO>)
    fun updateProductSkus(skuInDetail: SkuInDetail, position: Int)
    fun navigateToProductListImages()
    fun navigateToLogin()
    fun showOfferButton()
    fun hideOfferButton()
    fun disableOffers()
    fun showOfferView()
    fun showInitialWithOffer(data: Int)
    fun showOfferSuccess(msg: String)
    fun showRemoveOffer(msg: String)
    fun hideOfferPriceRelatedData()

    fun showAddQuantityDialog(
        imageUrl: String,
        name: String,
        brand: String,
        price: Double,
        quantity: Int,
        displayStock: Int,
        addToCart: (Int) -> Unit,
    )

}
