/*
 * Gson model of a saved delivery address that carries its township and optional ward both as ids
 * and as nested objects.
 */
package com.zalvebex.shared_logic.network.responses

import com.google.gson.annotations.SerializedName
import com.zalvebex.shared_logic.data.vos.WardVO

/**
 * A customer's delivery address; isPrimary is 1 for the primary one.
 */
data class DeliveryAddress(
    @SerializedName("id")
    val id: Int,
    @SerializedName("contact_name")
    val contactName: String,
    @SerializedName("contact_number")
    val contactNumber: String,
    @SerializedName("full_address")
    val fullAddress: String,
    @SerializedName("email")
    val email: String?,
    @SerializedName("zip_code")
    val zipCode: String?,
    @SerializedName("township_id")
    val townshipId: Int,
    @SerializedName("ward_id")
    val wardId: Int?,
    @SerializedName("is_primary")
    val isPrimary: Int,
    @SerializedName("township")
    val township: TownshipInSaleCentre,
    @SerializedName("ward")
    val ward: WardVO?
) {
    /**
     * Declared in the body, not the constructor, so equals, hashCode, toString and copy ignore it,
     * and a copy() starts with false.
     */
    var isSelected: Boolean = false
}
