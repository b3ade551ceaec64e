/*
 * Removes one cart item when invoked with no arguments. It first shows loading on the presenter's
 * view, then passes the model's removal result to the presenter's observe.
 */
package com.zalvebex.shared_logic.mvp.presenters

import com.zalvebex.shared_logic.network.responses.SkuInCart

class ProductListRemoveCartItemAction(private val presenter: ProductListPresenterImpl,private val cart: SkuInCart):()->Unit {

    override fun invoke() {

        presenter.mView.displayLoading()
        // Errors go to showError; the observed result goes to RemoveCartItemSuccess.
        presenter.observe(
            presenter.model.removeCartItem(cart, presenter::showError
            ), RemoveCartItemSuccess(presenter)
        )
    }
}
