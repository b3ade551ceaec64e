/*
 * Request body for a car offer, serialized as sku_id and offer_price.
 */
package com.zalvebex.shared_logic.data.vos

import com.google.gson.annotations.SerializedName

data class CarOfferRequest(
    @SerializedName("sku_id")
    val skuID: Int,
    @SerializedName("offer_price")
    val price: Double
)
