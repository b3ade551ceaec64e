/*
 * Gson maps a delivery address list response; only code and message are declared nullable.
 */
package com.zalvebex.shared_logic.network.responses

import com.google.gson.annotations.SerializedName

data class GetDeliveryAddressResponse(
    @SerializedName("code")
    val code: Int?,
    @SerializedName("data")
    val data: List<DeliveryAddress>,
    @SerializedName("message")
    val message: String?
)
