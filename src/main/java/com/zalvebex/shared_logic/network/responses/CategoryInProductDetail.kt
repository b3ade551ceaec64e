/*
 * A product detail's category, read by Gson, with size entries and an optional parent.
 */
package com.zalvebex.shared_logic.network.responses

import com.google.gson.annotations.SerializedName
import com.zalvebex.shared_logic.data.vos.CategorySizeShop

data class CategoryInProductDetail(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("category_size_shops")
    val categorySizeShops: List<CategorySizeShop>?,
    @SerializedName("parent_category")
    val parentCategoryInProduct: CategoryInProduct?
){
    /**
     * Computed on each read from the first entry; null when that list is null or empty.
     */
    val sizeType: String? get() = categorySizeShops?.firstOrNull()?.sizeType
}
