/*
 * Holds a delivery status that Gson reads from snake_case JSON keys. It has separate Myanmar and
 * English names, and every field is nullable.
 */
package com.zalvebex.shared_logic.data.vos

import com.google.gson.annotations.SerializedName

data class DeliveryStatusVO(
    @SerializedName("updated_at")
    val updatedAt: String? = null,
    @SerializedName("name_mm")
    val nameMm: String? = "",
    @SerializedName("created_at")
    val createdAt: String? = null,
    @SerializedName("id")
    val id: Int? = 0,
    @SerializedName("deleted_at")
    val deletedAt: String? = null,
    @SerializedName("name_en")
    val nameEn: String? = ""
)
