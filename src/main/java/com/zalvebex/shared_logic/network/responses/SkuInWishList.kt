/*
 * Models one wish-list SKU from a network response and derives stock status and a discount label
 * from displayStock, discountAmount and isDiscountTypePercentage.
 */
package com.zalvebex.shared_logic.network.responses

import android.content.Context

import com.zalvebex.shared_logic.utils.getLakhsOrKyatsValue

data class SkuInWishList(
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
    var quantity: Int = 1,
    var sizeType: String?,
    var isOnSales: Int,
    var isDiscountTypePercentage: Int,
    var cartCount: Int = 0,
    var isWholeSale: Boolean? = false,
    var orderNo:Int? = 0
){
    /**
     * Zero or a negative stock count counts as out of stock.
     */
    fun isOutOfStock() = displayStock <= 0

    /**
     * Counts 1 through 5 are low; 6 or more is neither low nor out.
     */
    fun isLowInStock() = displayStock in 1..5
    fun getCalculatedDiscountValue(context: Context): String {
        // A flag of 1 truncates the amount, so 15.7 gives "15% OFF"; any other flag formats it as
        // money through getLakhsOrKyatsValue.
        return if (isDiscountTypePercentage == 1)
            "${discountAmount.toInt()}% OFF"
        else {
            val discountAmount = getLakhsOrKyatsValue(context,discountAmount)
            "${discountAmount} OFF"
        }

    }
}
