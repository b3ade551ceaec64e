/*
 * Gson model of a township with its id and name and the wards under it, a list that may be null.
 */
package com.zalvebex.shared_logic.network.responses

import com.google.gson.annotations.SerializedName
import com.zalvebex.shared_logic.data.vos.WardVO

data class Township(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("wards")
    val wards: List<WardVO>?
)
