/*
 * Links a category to a shop with a size type; fields without an annotation match JSON keys by
 * name.
 */
package com.zalvebex.shared_logic.data.vos

import com.google.gson.annotations.SerializedName

data class CategorySizeShop(
    val category_id: Int?,
    val id: Int,
    val shop_id: Int?,
    @SerializedName("size_type")
    val sizeType: String
)
