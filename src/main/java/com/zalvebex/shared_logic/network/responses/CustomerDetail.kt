/*
 * Gson model of a customer's id and name plus a points balance that may be null.
 */
package com.zalvebex.shared_logic.network.responses

import com.google.gson.annotations.SerializedName

data class CustomerDetail(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("points")
    val points: Double?
)
