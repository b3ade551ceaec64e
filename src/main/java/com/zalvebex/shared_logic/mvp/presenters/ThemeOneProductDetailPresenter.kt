/*
 * Declares the actions a product-detail presenter must handle: favorite and cart taps, quantity
 * changes and overflow, an offer-price flow of save, confirm and remove, refresh, photo taps and
 * review deletion. It also inherits the color, SKU, size, tag, differing-SKU and banner-image
 * delegates, so an implementation can be passed wherever any of those delegates is expected.
 */
package com.zalvebex.shared_logic.mvp.presenters

import com.zalvebex.shared_logic.delegates.BannerImageDelegate
import com.zalvebex.shared_logic.delegates.ColorSelectionDelegate
import com.zalvebex.shared_logic.delegates.DiffSkusDelegate
import com.zalvebex.shared_logic.delegates.ProductDetailTagItemDelegate
import com.zalvebex.shared_logic.delegates.SizeSelectionDelegate
import com.zalvebex.shared_logic.delegates.SkuSelectorDelegate
import com.zalvebex.shared_logic.network.responses.Review

interface ThemeOneProductDetailPresenter : ColorSelectionDelegate, SkuSelectorDelegate, SizeSelectionDelegate,
    ProductDetailTagItemDelegate, DiffSkusDelegate, BannerImageDelegate {
    fun onFavoriteClicked()
    fun onAddToCartClicked()
    fun onCountChange(count: Int)
    fun onCountOverFlow()
    fun clickAddToCartInDialog()
    fun onOfferPriceClicked()
    fun saveCurrentOfferPrice(data: Int)
    fun onClickConfirmOfferPrice()
    fun onClickRemoveOfferPrice()
    fun onSwipeRefreshed()
    fun onTheme2PhotoClicked()
    fun onTapDeleteReview(data: Review)
}
