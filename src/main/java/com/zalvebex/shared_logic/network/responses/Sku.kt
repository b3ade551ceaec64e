/*
 * Models one product variant parsed by Gson, implementing BaseSku so shared code can read its
 * price, discount, sale flag and stock. The raw display_stock value stays private and is read only
 * through displayStock and realStock, which both cap it at the actual stock.
 */
package com.zalvebex.shared_logic.network.responses

import com.google.gson.annotations.SerializedName

data class Sku(
    @SerializedName("actual_stock")
    override val actualStock: Int,
    @SerializedName("alert_stock")
    val alertStock: Int,
    @SerializedName("color")
    val color: Color?,
    @SerializedName("created_at")
    val createdAt: String?,
    @SerializedName("discount_amount")
    override val discountAmount: Double = 0.0,
    @SerializedName("display_stock")
    private val displayStockChild: Int,
    @SerializedName("id")
    val id: Int,
    @SerializedName("image")
    val image: List<Image> = listOf(),
    @SerializedName("sku_images")
    val skuImages: List<Image>? = listOf<Image>(),
    @SerializedName("is_active")
    val isActive: Int,
    @SerializedName("is_discount_type_percentage")
    override val isDiscountTypePercentage: Int,
    @SerializedName("is_on_sales")
    override val isOnSales: Int,
    @SerializedName("price")
    override val price: Double,
    @SerializedName("size")
    val size: Size?,
    @SerializedName("product_id")
    val productId: Int,
) : BaseSku {
    /**
     * Returns realStock, so both properties give the same value: display 12 with actual 5 gives 5,
     * while display 3 with actual 5 gives 3.
     */
    override val displayStock: Int
        get() = realStock

    // Display stock, capped at the actual stock
    override val realStock: Int
        get() = if (displayStockChild > actualStock) actualStock else displayStockChild
}
