/*
 * Gson model of a sub-category with its active product count, an optional group id and order
 * number, and the parent category read from parent_category.
 */
package com.zalvebex.shared_logic.network.responses

import com.google.gson.annotations.SerializedName

data class SubCategory(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("category_group_id")
    val categoryGroupId: Int?,
    @SerializedName("active_product_count")
    val activeProductCount: Int,
    @SerializedName("order_no")
    val orderNo: Int?,
    @SerializedName("parent_category")
    val parentCategoryInProduct: CategoryInProduct?
)
