/*
 * Gson maps this customer detail response; code and message are nullable, and data is declared
 * non-null.
 */
package com.zalvebex.shared_logic.network.responses

import com.google.gson.annotations.SerializedName

data class GetCustomerResponse(
    @SerializedName("code")
    val code: Int?,
    @SerializedName("data")
    val data: CustomerDetail,
    @SerializedName("message")
    val message: String?
)
