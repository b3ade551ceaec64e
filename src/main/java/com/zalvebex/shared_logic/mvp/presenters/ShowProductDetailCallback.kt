/*
 * Callback that hands a received ProductDetail unchanged to the view's showProductDetail, so the
 * view can display that product.
 */
package com.zalvebex.shared_logic.mvp.presenters

import com.zalvebex.shared_logic.mvp.views.ProductDetailsView
import com.zalvebex.shared_logic.network.responses.ProductDetail

class ShowProductDetailCallback(private val view: ProductDetailsView) : Function1<ProductDetail, Unit> {
    override fun invoke(detail: ProductDetail) {
        view.showProductDetail(detail)
    }
}
