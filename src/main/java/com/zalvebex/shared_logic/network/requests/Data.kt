/*
 * One cart line in request bodies: a SKU id and its quantity.
 */
package com.zalvebex.shared_logic.network.requests

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("quantity")
    val quantity: Int,
    @SerializedName("sku_id")
    val skuId: Int
)
