/*
 * Parsed points entry for a customer; points arrives as a String, not a number.
 */
package com.zalvebex.shared_logic.network.responses

import com.google.gson.annotations.SerializedName

data class Point(
    @SerializedName("id")
    val id: Int,
    @SerializedName("points")
    val points: String,
    @SerializedName("customer_id")
    val customerId: Int,
)
