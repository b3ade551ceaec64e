/*
 * Image gallery view contract: it shows Image items, can disable adding to cart, and reports an
 * add with nullable count text.
 */
package com.zalvebex.shared_logic.mvp.views

import com.zalvebex.shared_logic.network.responses.Image

interface ProductImageListView : BaseView {

    fun disableAddToCartButton()

    fun showAddToCartSuccess(productCount: String?)

    fun showImages(data:List<Image>)
}
