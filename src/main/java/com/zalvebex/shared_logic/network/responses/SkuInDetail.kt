/*
 * Holds one stock-keeping variant of a product as parsed by Gson from snake_case JSON keys, and
 * exposes it through the BaseSku contract with its stock figures capped at the actual stock.
 */
package com.zalvebex.shared_logic.network.responses

import com.google.gson.annotations.SerializedName

/**
 * Price, discount and sale flag are vars, so they can be changed after parsing; isSelected has no
 * SerializedName, so Gson matches it by its own field name.
 */
data class SkuInDetail(
    @SerializedName("actual_stock")
    override val actualStock: Int,
    @SerializedName("alert_stock")
    val alertStock: Int,
    @SerializedName("color")
    val color: Color?,
    @SerializedName("color_id")
    val colorId: Int,
    @SerializedName("created_at")
    val createdAt: String?,
    @SerializedName("deleted_at")
    val deletedAt: String?,
    @SerializedName("discount_amount")
    override var discountAmount: Double,
    @SerializedName("display_stock")
    val displayStockChild: Int,
    @SerializedName("id")
    val id: Int,
    @SerializedName("is_active")
    val isActive: Int,
    @SerializedName("is_discount_type_percentage")
    override val isDiscountTypePercentage: Int,
    @SerializedName("is_on_sales")
    override var isOnSales: Int,
    @SerializedName("price")
    override var price: Double,
    @SerializedName("product_id")
    val productId: Int,
    @SerializedName("size")
    val size: Size?,
    @SerializedName("size_id")
    val sizeId: Int,
    @SerializedName("sku_images")
    val skuImages: List<Image>,
    @SerializedName("updated_at")
    val updatedAt: String?,
    @SerializedName("product")
    val product: Product? = null,
    var isSelected: Boolean = false
) : BaseSku {
    /**
     * Returns realStock, so display_stock 12 with actual_stock 8 gives 8, while display_stock 5
     * with actual_stock 8 stays 5.
     */
    override val displayStock: Int
        get() = realStock

    // The shown stock never exceeds the actual stock
    override val realStock: Int
        get() = if (displayStockChild > actualStock) actualStock else displayStockChild

}
