package com.zalvebex.shared_logic.network.requests

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a missing "data" key yields an empty list.
 */
data class LatestSkuResponse(
    @SerializedName("data")
    val `data`: List<LatestSku> = listOf()
)
