package com.zalvebex.shared_logic.network.responses

import com.google.gson.annotations.SerializedName

/**
 * The logged-in customer that UserPreference keeps as JSON; token is the bearer token of the API.
 */
data class LoginUserVO(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("phone")
    val phone: String,
    @SerializedName("profile_image")
    val profileImage: String?,
    @SerializedName("token")
    val token: String,
    @SerializedName("is_whole_sale")
    val isWholeSale: Boolean?,
    @SerializedName("has_retail_view")
    val hasRetailView: Boolean?
)
