/*
 * Describes a category attached to a product, read by Gson; parent_category nests another instance
 * of the same type, so parents can be followed until parentCategoryInProduct is null.
 */
package com.zalvebex.shared_logic.network.responses

import com.google.gson.annotations.SerializedName

data class CategoryInProduct(
    @SerializedName("created_at")
    val createdAt: String?,
    @SerializedName("deleted_at")
    val deletedAt: String?,
    @SerializedName("id")
    val id: Int,
    @SerializedName("image_id")
    val imageId: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("parent")
    val parent: Int,
    @SerializedName("updated_at")
    val updatedAt: String?,
    @SerializedName("size_type")
    val sizeType: String?,
    @SerializedName("parent_category")
    val parentCategoryInProduct: CategoryInProduct?
)
