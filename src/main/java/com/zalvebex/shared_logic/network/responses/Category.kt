/*
 * Holds one category as Gson reads it from JSON, with its sub-categories, optional tags and image,
 * plus a mutable expanded flag.
 */
package com.zalvebex.shared_logic.network.responses

import com.google.gson.annotations.SerializedName

data class Category(
   @SerializedName("id")
    val id: Int,
    @SerializedName("image")
    val image: Image?,
    @SerializedName("order_no")
    val orderNo: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("size_type")
    val sizeType : String?,
    @SerializedName("subCategories")
    val subCategories: List<SubCategory>,
    @SerializedName("tags")
    val tags: List<Tag>?,
    @SerializedName("noSubCategoryActiveProducts")
    val noSubCategoryActiveProducts : Int,
    @SerializedName("category_group_id")
    var categoryGroupId: Int,
    @SerializedName("active_product_count")
    var activeProductCount: Int?
){
    /**
     * Declared in the body rather than the constructor, so equals, hashCode, copy and toString
     * ignore it; it starts false.
     */
    var isExpanded: Boolean = false
}
