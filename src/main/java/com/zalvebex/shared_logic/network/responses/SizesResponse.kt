/*
 * Wraps the list of sizes found under the JSON key data.
 */
package com.zalvebex.shared_logic.network.responses

import com.google.gson.annotations.SerializedName

data class SizesResponse(
    @SerializedName("data")
    val data: List<Size>
)
