/*
 * Shows the shared model's product images, disables add-to-cart for an out-of-stock selection, and
 * sends the selected SKU to the model's addToCart when clicked.
 */
package com.zalvebex.shared_logic.mvp.presenters

import androidx.lifecycle.LifecycleOwner
import com.zalvebex.shared_logic.data.models.EmpModelImpl
import com.zalvebex.shared_logic.mvp.views.ProductImageListView
import com.zalvebex.shared_logic.network.responses.SkuInCart

class ProductImageListPresenter:BasePresenter<ProductImageListView>() {
    private lateinit var selectedSku: SkuInCart
    override fun onUIReady(owner: LifecycleOwner) {
        super.onUIReady(owner)
        mView.showImages(model.productImages)
        // Throws if no SKU is selected; onAddToCartClicked reads this field, so onUIReady must run
        // first.
        selectedSku = model.selectedSku!!
        model.selectedDetail?.let {
            if (it.isOutOfStock == true) {
                mView.disableAddToCartButton()
            }
        }
    }

    fun onAddToCartClicked(){
        showLoading()
        observe(model.addToCart(selectedSku,::showError),mView::showAddToCartSuccess)
    }
    private val model = EmpModelImpl
}
