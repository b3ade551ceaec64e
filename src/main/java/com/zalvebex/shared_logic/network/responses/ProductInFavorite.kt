/*
 * Holds one product record parsed from a JSON response, with each property bound to its snake_case
 * JSON key through Gson's SerializedName annotation.
 */
package com.zalvebex.shared_logic.network.responses

import com.google.gson.annotations.SerializedName

/**
 * Nested brand and first_sku objects become Brand and SkuInDetail; is_active and has_tax are
 * integer flags, and only created_at, deleted_at, is_whole_sale and order_no are declared
 * nullable.
 */
data class ProductInFavorite(
    @SerializedName("brand")
    val brand: Brand,
    @SerializedName("brand_id")
    val brandId: Int,
    @SerializedName("category_id")
    val categoryId: Int,
    @SerializedName("created_at")
    val createdAt: String?,
    @SerializedName("deleted_at")
    val deletedAt: String?,
    @SerializedName("description")
    val description: String,
    @SerializedName("first_sku")
    val firstSku: SkuInDetail,
    @SerializedName("gender")
    val gender: String,
    @SerializedName("id")
    val id: Int,
    @SerializedName("is_active")
    val isActive: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("shop_id")
    val shopId: Int,
    @SerializedName("specification")
    val specification: String,
    @SerializedName("updated_at")
    val updatedAt: String,
    @SerializedName("what_is_in_the_box")
    val whatIsInTheBox: String,

    @SerializedName("has_tax")
    val hasTax: Int=0,
    @SerializedName("is_whole_sale")
    val isWholeSale: Boolean?=false,
    @SerializedName("order_no")
    val orderNo: Int?=0

)
