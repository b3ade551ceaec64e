/*
 * Ends a wholesale cart add: hides loading, shows success, then logs the returned string.
 */
package com.zalvebex.shared_logic.mvp.presenters

import android.util.Log

class WholeSaleAddSuccess(private val presenter: ProductListPresenterImpl): (String)->Unit {
    override fun invoke(p1: String) {
        presenter.mView.hideLoading()
        presenter.mView.showAddToCartSuccess()
        Log.d("inserting cart",p1)
    }
}
