/*
 * Gson model of a city with its id, its name and the townships listed under it.
 */
package com.zalvebex.shared_logic.network.responses

import com.google.gson.annotations.SerializedName

data class CityOfTownships(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("townships")
    val townships: List<Township>
)
