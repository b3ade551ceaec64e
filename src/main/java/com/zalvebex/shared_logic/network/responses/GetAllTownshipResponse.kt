/*
 * Gson fills this from JSON with a status code, a message, and townships grouped by city.
 */
package com.zalvebex.shared_logic.network.responses

import com.google.gson.annotations.SerializedName

data class GetAllTownshipResponse(
    @SerializedName("code")
    val code: Int,
    @SerializedName("data")
    val data: List<CityOfTownships>,
    @SerializedName("message")
    val message: String
)
