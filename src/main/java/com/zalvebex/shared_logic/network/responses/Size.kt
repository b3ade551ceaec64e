/*
 * Describes one size and its values on several size charts, read by Gson from the annotated JSON
 * keys.
 */
package com.zalvebex.shared_logic.network.responses

import com.google.gson.annotations.SerializedName

/**
 * Only id and us are declared non-null; the other chart values and the timestamps may be absent.
 */
data class Size(
    @SerializedName("created_at")
    val createdAt: String?,
    @SerializedName("eu")
    val eu: Int?,
    @SerializedName("id")
    val id: Int,
    @SerializedName("intl")
    val intl: String?,
    @SerializedName("uk")
    val uk: Int?,
    @SerializedName("us")
    val us: Int,
    @SerializedName("year_based_size")
    val yearBasedSize: String?
)
