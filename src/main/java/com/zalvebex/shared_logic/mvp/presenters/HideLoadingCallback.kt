/*
 * Ignores its string argument and tells the presenter's view of the given action to hide its
 * loading indicator.
 */
package com.zalvebex.shared_logic.mvp.presenters

class HideLoadingCallback(private val action: RemoveCartItemAction) : Function1<String, Unit> {
    override fun invoke(it: String) {
        action.presenter.mView.hideLoading()
    }
}
