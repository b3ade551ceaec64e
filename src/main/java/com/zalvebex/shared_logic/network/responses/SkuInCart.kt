/*
 * Models one SKU line in a cart and derives its sale price and discount label from the discount
 * fields. getDiscountNewPrice applies the discount only when isOnSales is 1, and
 * getCalculatedDiscountValue formats that discount as text.
 */
package com.zalvebex.shared_logic.network.responses

import android.content.Context

import com.zalvebex.shared_logic.utils.getLakhsOrKyatsValue

data class SkuInCart(
    var id: Int,
    var color: Color?,
    val hasTax: Int,
    var productName: String,
    var brandName: String,
    var colorId: Int,
    var createdAt: String? = null,
    var deletedAt: String? = null,
    var discountAmount: Double,
    var displayStock: Int,
    var price: Double,
    var productId: Int,
    var size: Size?,
    var sizeId: Int,
    var skuImages: List<Image>,
    var updatedAt: String? = null,
    var quantity: Int,
    var sizeType: String?,
    var points: Double = 0.0,
    var hasWarranty: Int = 0,
    var isQuantityExceeded: Boolean,
    var isOnSales: Int,
    var isDiscountTypePercentage: Int,
    val isWholeSale:Boolean? = false
    ,var cartId:Int?
) {
    fun getDiscountNewPrice():Double{
        var newPrice = 0.0
        val dpValue = discountAmount

        if (isOnSales==1)
        {
            val finalDiscountValue = when(isDiscountTypePercentage) {
                // discountAmount is a percentage of price here, e.g. 15 on a price of 200 gives
                // 30, so the new price is 170.
                1 -> (dpValue / 100) * price
                // a fixed discount only counts its whole part
                else -> {discountAmount.toInt().toDouble()}
            }
            // The result is not floored at zero: a fixed 250 off a price of 200 returns -50.
            newPrice = price - finalDiscountValue
        }
        else {newPrice = price}
        return newPrice
    }
    fun getCalculatedDiscountValue(context: Context):String {
        return when(isDiscountTypePercentage) {
            // The percentage is truncated for display, so 12.5 shows as "12% OFF". This label does
            // not check isOnSales.
            1 -> "${discountAmount.toInt()}% OFF"
            else ->
                "${getLakhsOrKyatsValue(context,discountAmount)} OFF"
        }
    }
}
