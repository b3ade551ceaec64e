/*
 * Gson JSON body that links Facebook profile fields (id, name, email, image) to an existing
 * customer id.
 */
package com.zalvebex.shared_logic.network.requests

import com.google.gson.annotations.SerializedName

/**
 * qcOn is a String here, so Gson writes it as the quoted string "true" rather than as a JSON
 * boolean.
 */
data class ConnectWithFacebookRequest(
    @SerializedName("customer_id")
    val customerId: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("facebook_id")
    val facebookId: String,
    @SerializedName("email")
    val email: String,
    @SerializedName("profile_image")
    val profileImage: String,
    @SerializedName("qc_on")
    val qcOn: String = "true"
)
