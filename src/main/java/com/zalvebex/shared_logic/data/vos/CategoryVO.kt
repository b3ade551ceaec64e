/*
 * Holds a category record read from JSON, with parent id, image id and timestamps; every field is
 * nullable, and only deletedAt defaults to null.
 */
package com.zalvebex.shared_logic.data.vos

import com.google.gson.annotations.SerializedName

data class CategoryVO(
    @SerializedName("id")
    val id: Int? = 0,
    @SerializedName("parent")
    val parent: Int? = 0,
    @SerializedName("updated_at")
    val updatedAt: String? = "",
    @SerializedName("name")
    val name: String? = "",
    @SerializedName("created_at")
    val createdAt: String? = "",
    @SerializedName("image_id")
    val imageId: Int? = 0,
    @SerializedName("deleted_at")
    val deletedAt: String? = null,
)
