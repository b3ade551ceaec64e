/*
 * Passes the incoming message string unchanged to the view's showAddToCartSuccess, for use as a
 * callback.
 */
package com.zalvebex.shared_logic.mvp.presenters

import com.zalvebex.shared_logic.mvp.views.ProductDetailsView

class ShowAddToCartSuccessCallback2(private val view: ProductDetailsView) : Function1<String, Unit> {
    override fun invoke(msg: String) {
        view.showAddToCartSuccess(msg)
    }
}
