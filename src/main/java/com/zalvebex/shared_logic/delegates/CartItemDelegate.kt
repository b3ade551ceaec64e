/*
 * Callbacks from a cart item row. They cover quantity changes and a delete request with its
 * separate confirmation. They also cover over-count and stock-limit warnings and taps on the item.
 */
package com.zalvebex.shared_logic.delegates

import com.zalvebex.shared_logic.network.responses.SkuInCart

interface CartItemDelegate {
    fun onChangeCount(data: Pair<Int, Int>)

    fun onCartItemDeleteClicked(skuInCart: SkuInCart)

    fun onCartItemDeleteConfirmed(skuInCart: SkuInCart)

    fun onCartItemOverCount(data: SkuInCart, message: String)

    fun onCartExceedStock(stock: Pair<Int, Int>, imageUrl: String)

    fun onCartItemClicked(cartItem: SkuInCart)
}
