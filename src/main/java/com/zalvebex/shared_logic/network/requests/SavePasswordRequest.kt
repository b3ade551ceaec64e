/*
 * Password body: userId is sent as "customer_id", and qcOn sends true unless given.
 */
package com.zalvebex.shared_logic.network.requests

import com.google.gson.annotations.SerializedName

data class SavePasswordRequest(
    @SerializedName("customer_id")
    val userId: Int,
    @SerializedName("password")
    val password: String,
    @SerializedName("qc_on")
    val qcOn: Boolean = true
)
