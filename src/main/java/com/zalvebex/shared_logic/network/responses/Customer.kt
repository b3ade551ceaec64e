/*
 * Gson model of a customer's id and name, with a profile image that may be absent.
 */
package com.zalvebex.shared_logic.network.responses

import com.google.gson.annotations.SerializedName

data class Customer(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("profile_image")
    val profileImage: String?
)
