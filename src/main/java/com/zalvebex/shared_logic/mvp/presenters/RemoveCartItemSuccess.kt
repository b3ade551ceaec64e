package com.zalvebex.shared_logic.mvp.presenters

class RemoveCartItemSuccess(private val presenter: ProductListPresenterImpl): (String)->Unit  {
    override fun invoke(p1: String) {

        // Hides the loading that ProductListRemoveCartItemAction shows; the result string is unused.
        presenter.mView.hideLoading()
        presenter.mView.showRemoveSuccess()
    }
}
