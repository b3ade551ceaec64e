/*
 * Request body that sends SKU ids under "sku_ids"; by default it sends an empty array.
 */
package com.zalvebex.shared_logic.network.requests

import com.google.gson.annotations.SerializedName

data class LatestSkuRequest(
    @SerializedName("sku_ids")
    val skuID: List<Int> = emptyList()
)
