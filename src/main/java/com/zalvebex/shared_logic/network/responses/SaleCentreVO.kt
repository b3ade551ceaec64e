/*
 * Holds one sale centre as Gson reads it from JSON, with its township given both as a nested
 * object and as an id.
 */
package com.zalvebex.shared_logic.network.responses

import com.google.gson.annotations.SerializedName

/**
 * isSelected is the only var and has no SerializedName key; it defaults to false, and because this
 * is a data class, changing it also changes equals and hashCode.
 */
data class SaleCentreVO(
    @SerializedName("address")
    val address: String,
    @SerializedName("created_at")
    val createdAt: String?,
    @SerializedName("id")
    val id: Int,
    @SerializedName("image_url")
    val imageUrl: String,
    @SerializedName("is_active")
    val isActive: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("phone")
    val phone: String,
    @SerializedName("shop_id")
    val shopId: Int,
    @SerializedName("township")
    val township: TownshipInSaleCentre,
    @SerializedName("township_id")
    val townshipId: Int,
    var isSelected: Boolean = false
)
