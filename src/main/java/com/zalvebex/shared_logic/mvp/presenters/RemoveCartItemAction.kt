/*
 * Starts removing one cart item. It shows loading first. It then passes HideLoadingCallback to the
 * model's removeCartItem and observes the result with RemoveCartItemSuccessCallback.
 */
package com.zalvebex.shared_logic.mvp.presenters

import com.zalvebex.shared_logic.network.responses.SkuInCart

class RemoveCartItemAction(val presenter: ProductDetailsPresenterImpl, private val skuInCart: SkuInCart) : Function0<Unit> {
    override fun invoke() {
        presenter.mView.displayLoading()
        presenter.observe(presenter.model.removeCartItem(skuInCart, HideLoadingCallback(this)), RemoveCartItemSuccessCallback(this))
    }
}
