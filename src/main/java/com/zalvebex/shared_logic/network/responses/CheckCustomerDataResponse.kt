/*
 * Carries a status code, a message and the customer-data flags from one Gson-parsed JSON reply.
 */
package com.zalvebex.shared_logic.network.responses

import com.google.gson.annotations.SerializedName

data class CheckCustomerDataResponse(
    @SerializedName("code")
    val code: Int,
    @SerializedName("data")
    val data: CheckCustomerDataVO,
    @SerializedName("message")
    val message: String
)
