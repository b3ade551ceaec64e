/*
 * Receives a picked wholesale quantity and builds a cart entry from the SKU and product details.
 * It then shows loading and adds the entry through the model, and WholeSaleAddSuccess hides the
 * loading again.
 */
package com.zalvebex.shared_logic.mvp.presenters

import com.zalvebex.shared_logic.network.responses.Sku
import com.zalvebex.shared_logic.network.responses.toSkuInCart

class WholeSaleQuantityPicked(private val presenter: ProductListPresenterImpl,private val sku:Sku,private val hasTax:Int,private val product:String,private val brand:String,private val sizeType:String,private val isWholeSale:Boolean): (Int)->Unit  {
    override fun invoke(p1: Int) {

        // A quantity of zero or below does nothing, not even loading.
        if(p1 > 0){
            val cart = sku.toSkuInCart(hasTax,p1,product,brand,sizeType,isWholeSale,null)
            presenter.mView.displayLoading()
            presenter.observe(
                presenter.model.addToCart(
                    cart, presenter::showError
                ), WholeSaleAddSuccess(presenter)
            )
        }
    }
}
