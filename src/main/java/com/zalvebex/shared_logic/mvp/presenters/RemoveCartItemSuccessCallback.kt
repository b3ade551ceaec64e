/*
 * Runs when a cart item has been removed. It hides loading, resets the presenter's quantity to 1
 * and then shows removal success.
 */
package com.zalvebex.shared_logic.mvp.presenters

class RemoveCartItemSuccessCallback(private val action: RemoveCartItemAction) :
    Function1<String, Unit> {
    override fun invoke(it: String) {
        action.presenter.mView.hideLoading()
        action.presenter.quantity = 1
        action.presenter.mView.showRemoveSuccess()
    }
}
