/*
 * Turns a customer cart response into a fresh local cart. It clears the stored cart, then rewrites
 * prices for accepted offers and converts each item to a cart SKU. It then inserts them all,
 * sending the outcome to the insert loggers. An HTTP error instead goes to onError, and a 401 to
 * 403 status has its body parsed for a server message.
 */
package com.zalvebex.shared_logic.data.models

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.zalvebex.shared_logic.network.responses.GetCustomerCartResponse
import com.zalvebex.shared_logic.network.responses.toSkuInCart

class CartResponseHandler(
    private val onError: (String) -> Unit) : Function2<GetCustomerCartResponse?, HttpException?, Unit> {
    override fun invoke(
        response: GetCustomerCartResponse?,
        e: HttpException?
    ) {
        response?.let {cartResult->

            EmpModelImpl.clearCart(NoOpIntCallback)

            EmpModelImpl.database.cartDao()
                    .insertAll(cartResult.data
                            .map {
                                // an accepted offer replaces the regular price
                                val offer = it.offer
                                // For example, an accepted offer at 800.0 makes the price 800.0,
                                // with discount 0.0 and the sale flag 0.
                                if (offer != null && offer.isAccepted == 1) {
                                    it.sku.price = offer.offerPrice
                                    it.sku.discountAmount = 0.0
                                    it.sku.isOnSales = 0
                                }
                                it.sku.toSkuInCart(it.hasTax,
                                        it.quantity,
                                        it.name,
                                        it.brand,
                                        it.size,
                                        it.sku.product?.isWholeSale ?: false,
                                        it.cartId)
                            }
                    )

                    .subscribe(CartInsertLogger, CartInsertErrorLogger)
        }
        // This is checked independently of the response, so both branches run if both are
        // non-null.
        e?.let {error->
            if (error.code() in 401..403) {
                // For 401 to 403 the error body is parsed for its message; other codes pass the
                // HTTP status message.
                onError(EmpModelImpl.parseErrorResponse(error).message)
            } else {
                onError(error.message())
            }
        }
    }
}
