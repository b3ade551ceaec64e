/*
 * Holds one SKU record decoded by Gson, with each snake_case JSON key mapped to a camelCase
 * property; LatestSkuResponse carries a list of these records.
 */
package com.zalvebex.shared_logic.network.requests

import com.google.gson.annotations.SerializedName

/**
 * Flags like isActive stay integers, not Booleans. serialNumber and sizeId are Any, so Gson stores
 * a Double for a JSON number or a String for text.
 */
data class LatestSku(
    @SerializedName("actual_stock")
    val actualStock: Int,
    @SerializedName("alert_stock")
    val alertStock: Int,
    @SerializedName("color_id")
    val colorId: Int,
    @SerializedName("created_at")
    val createdAt: String,
    @SerializedName("deleted_at")
    val deletedAt: String?,
    @SerializedName("discount_amount")
    val discountAmount: Int?,
    @SerializedName("display_stock")
    val displayStock: Int,
    @SerializedName("id")
    val id: Int,
    @SerializedName("is_active")
    val isActive: Int,
    @SerializedName("is_discount_type_percentage")
    val isDiscountTypePercentage: Int,
    @SerializedName("is_on_sales")
    val isOnSales: Int,
    @SerializedName("points")
    val points: String,
    @SerializedName("price")
    val price: Int,
    @SerializedName("product_id")
    val productId: Int,
    @SerializedName("serial_number")
    val serialNumber: Any,
    @SerializedName("size_id")
    val sizeId: Any,
    @SerializedName("updated_at")
    val updatedAt: String
)
