/*
 * Callbacks for adding straight to cart or deleting, each declared in two forms. One form takes a
 * Sku with tax flag, quantity, product, brand, size type and wholesale flag; the other takes a
 * SkuInWishList. Wholesale adds have their own pair of methods.
 */
package com.zalvebex.shared_logic.delegates

import com.zalvebex.shared_logic.network.responses.Sku
import com.zalvebex.shared_logic.network.responses.SkuInWishList

interface DirectAddToCartDelegate {

    fun onTapDirectAddToCart(
        sku: Sku,
        hasTax: Int,
        quantity: Int,
        product: String,
        brand: String,
        sizeType: String,
        isWholeSale: Boolean
    )

    fun onTapDirectAddToCart(skuInWishList: SkuInWishList)

    fun onTapDirectAddToCartForWholeSale(
        sku: Sku,
        hasTax: Int,
        quantity: Int,
        product: String,
        brand: String,
        sizeType: String,
        isWholeSale: Boolean
    )

    fun onTapDirectAddToCartForWholeSale(skuInWishList: SkuInWishList)

    fun onTapDelete(
        sku: Sku,
        hasTax: Int,
        quantity: Int,
        product: String,
        brand: String,
        sizeType: String,
        isWholeSale: Boolean
    )

    fun onTapDelete(skuInWishList: SkuInWishList)

    /**
     * Count changes arrive as an Int pair, and exceeding the allowed count is reported through
     * onCountOverFlow.
     */
    fun onChangeCount(data: Pair<Int, Int>)

    fun onCountOverFlow()
}
