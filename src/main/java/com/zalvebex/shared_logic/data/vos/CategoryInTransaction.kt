/*
 * Holds a category from transaction JSON, with its parent id and its linked size-shop entries.
 */
package com.zalvebex.shared_logic.data.vos

import com.google.gson.annotations.SerializedName

data class CategoryInTransaction(
    @SerializedName("category_size_shops")
    val categorySizeShops: List<CategorySizeShop>,
    val id: Int,
    val name: String,
    val parent: Int
)
