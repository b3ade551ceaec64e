/*
 * Maps a product inside a transaction from JSON; the snake_case properties match their keys by
 * name, and the others use SerializedName.
 */
package com.zalvebex.shared_logic.data.vos

import com.google.gson.annotations.SerializedName

/**
 * has_tax and is_active are Int rather than Boolean, so these flags arrive as numbers.
 */
data class ProductInTransaction(
    val brand_id: Int,
    val category: CategoryInTransaction?,
    val category_id: Int,
    val has_tax: Int,
    val id: Int,
    val is_active: Int,
    val name: String,
    val shop_id: Int,
    @SerializedName("brand")
    val brand: BrandVO?,
    @SerializedName("has_warranty")
    val hasWarranty: Int?,
    @SerializedName("warranty_period")
    val warrantyPeriod: Int?,
    @SerializedName("warranty_info")
    val warrantyInfo: String?,
    @SerializedName("active_warranty_information")
    val activeWarrantyInfos : List<WarrantyInfo>,
)
