/*
 * Models the JSON reply for one order's details; Gson fills each field from the key named in its
 * annotation.
 */
package com.zalvebex.shared_logic.network.responses

import com.google.gson.annotations.SerializedName
import com.zalvebex.shared_logic.data.vos.OrderDetailsVO

data class GetOrderDetailsResponse(
    @SerializedName("code")
    val code: Int?,
    @SerializedName("message")
    val message: String?,
    @SerializedName("data")
    val data: OrderDetailsVO
)
