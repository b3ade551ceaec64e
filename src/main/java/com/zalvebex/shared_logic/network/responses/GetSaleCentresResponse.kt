/*
 * Wraps a reply listing sale centres, with the status code and message read from the "code",
 * "data" and "message" keys.
 */
package com.zalvebex.shared_logic.network.responses

import com.google.gson.annotations.SerializedName

data class GetSaleCentresResponse(
    @SerializedName("code")
    val code: Int?,
    @SerializedName("data")
    val data: List<SaleCentreVO>,
    @SerializedName("message")
    val message: String?
)
