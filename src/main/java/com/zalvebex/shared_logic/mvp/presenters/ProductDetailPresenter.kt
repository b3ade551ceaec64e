/*
 * Declares the product detail presenter contract. It combines colour, SKU, size, tag, description
 * and banner callbacks from its delegates with cart, favourite, review deletion, refresh and count
 * actions.
 */
package com.zalvebex.shared_logic.mvp.presenters

import com.zalvebex.shared_logic.delegates.BannerImageDelegate
import com.zalvebex.shared_logic.delegates.ColorSelectionDelegate
import com.zalvebex.shared_logic.delegates.ProductDescriptionActionDelegate
import com.zalvebex.shared_logic.delegates.ProductDetailTagItemDelegate
import com.zalvebex.shared_logic.delegates.SizeSelectionDelegate
import com.zalvebex.shared_logic.delegates.SkuSelectorDelegate
import com.zalvebex.shared_logic.network.responses.Review

interface ProductDetailPresenter : ColorSelectionDelegate, SkuSelectorDelegate, SizeSelectionDelegate, ProductDetailTagItemDelegate, ProductDescriptionActionDelegate,
    BannerImageDelegate {
    fun getLocalCart()
    fun onCountOverFlow()
    fun onTapDeleteReview(data: Review)
    fun onAddToCartClicked()
    fun clickAddToCartInDialog()
    fun onFavoriteClicked()
    fun onSwipeRefreshed()
    /**
     * This method takes a pair of ints, while onCountChange takes a single count.
     */
    fun onChangeCount(data: Pair<Int, Int>)
    fun onTheme2PhotoClicked()
    fun onCountChange(count: Int)
}
