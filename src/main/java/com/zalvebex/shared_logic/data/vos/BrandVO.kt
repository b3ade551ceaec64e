/*
 * Holds a brand record that Gson maps from snake_case JSON keys such as updated_at and image_id.
 */
package com.zalvebex.shared_logic.data.vos

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, and only deletedAt defaults to null.
 */
data class BrandVO(
    @SerializedName("updated_at")
    val updatedAt: String? = "",
    @SerializedName("name")
    val name: String? = "",
    @SerializedName("created_at")
    val createdAt: String? = "",
    @SerializedName("id")
    val id: Int? = 0,
    @SerializedName("image_id")
    val imageId: Int? = 0,
    @SerializedName("deleted_at")
    val deletedAt: String? = null
)
