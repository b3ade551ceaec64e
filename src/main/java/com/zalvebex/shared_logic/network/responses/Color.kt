package com.zalvebex.shared_logic.network.responses

import com.google.gson.annotations.SerializedName

/**
 * Embedded in the skus and favorites tables with the prefix "color_".
 */
data class Color(
    @SerializedName("color_code")
    val colorCode: String,
    @SerializedName("created_at")
    val createdAt: String?,
    @SerializedName("deleted_at")
    val deletedAt: String?,
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("updated_at")
    val updatedAt: String?
)
