/*
 * Forwards each error message string unchanged to the presenter's showError.
 */
package com.zalvebex.shared_logic.mvp.presenters

class ShowErrorReference(private val impl: ProductListPresenterImpl) : (String) -> Unit {
    override fun invoke(p1: String) {
        impl.showError(p1)
    }
}
