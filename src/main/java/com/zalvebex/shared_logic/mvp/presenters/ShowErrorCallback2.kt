/*
 * Passes the incoming error string unchanged to the presenter's showError method.
 */
package com.zalvebex.shared_logic.mvp.presenters

class ShowErrorCallback2(private val presenter: ProductDetailsPresenterImpl) : Function1<String, Unit> {
    override fun invoke(error: String) {
        presenter.showError(error)
    }
}
