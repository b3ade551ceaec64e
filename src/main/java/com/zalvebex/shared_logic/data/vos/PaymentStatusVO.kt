/*
 * Maps a payment status record from JSON through Gson, using its ids, two name fields and
 * timestamps.
 */
package com.zalvebex.shared_logic.data.vos

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and has a default, so the object can be built with no arguments, but an
 * explicit JSON null still yields null.
 */
data class PaymentStatusVO (
    @SerializedName("updated_at")
    val updatedAt : String? = null,
    @SerializedName("name_mm")
    val nameMm : String? = "",
    @SerializedName("created_at")
    val createdAt : String? = null,
    @SerializedName("id")
    val id : Int? = 0,
    @SerializedName("deleted_at")
    val deletedAt : String? = null,
    @SerializedName("name_en")
    val nameEn : String? = ""
)
