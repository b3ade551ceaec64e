/*
 * Gson wrapper that reads the brand list from the data key.
 */
package com.zalvebex.shared_logic.network.responses

import com.google.gson.annotations.SerializedName

data class BrandsResponse(
    @SerializedName("data")
    val data: List<Brand>
)
