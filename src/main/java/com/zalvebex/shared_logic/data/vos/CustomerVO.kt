/*
 * Holds a customer record that Gson fills from snake_case JSON keys through the SerializedName
 * annotations.
 */
package com.zalvebex.shared_logic.data.vos

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor: keys missing from the JSON
 * keep these defaults, but an explicit JSON null sets null.
 */
data class CustomerVO(

    @SerializedName("profile_image") val profileImage: String? = "",

    @SerializedName("is_active") val isActive: Int? = 0,

    @SerializedName("updated_at") val updatedAt: String? = "",

    @SerializedName("phone") val phone: String? = "",

    @SerializedName("facebook") val facebook: String? = "",

    @SerializedName("name") val name: String? = "",

    @SerializedName("created_at") val createdAt: String? = "",

    @SerializedName("google") val google: String? = null,

    @SerializedName("id") val id: Int? = 0,

    @SerializedName("deleted_at") val deletedAt: String? = null,

    @SerializedName("email") val email: String? = null
)
