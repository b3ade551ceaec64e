/*
 * Wraps the SKU list under "data"; a missing key leaves it empty.
 */
package com.zalvebex.shared_logic.network.responses

import com.google.gson.annotations.SerializedName
import com.zalvebex.shared_logic.network.requests.LatestSku

data class LatestSkuResponse(
    @SerializedName("data")
    val `data`: List<LatestSku> = listOf()
)
