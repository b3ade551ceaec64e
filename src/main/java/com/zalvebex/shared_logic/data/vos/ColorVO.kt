/*
 * Color record mapped by Gson from snake_case JSON keys through @SerializedName. Every field is
 * nullable and has a default.
 */
package com.zalvebex.shared_logic.data.vos

import com.google.gson.annotations.SerializedName

data class ColorVO(
    @SerializedName("updated_at") val updatedAt: String? = "",
    @SerializedName("name") val name: String? = "",
    @SerializedName("created_at") val createdAt: String? = "",
    @SerializedName("id") val id: Int? = 0,
    @SerializedName("deleted_at") val deletedAt: String? = null,
    @SerializedName("color_code") val colorCode: String? = ""
)
