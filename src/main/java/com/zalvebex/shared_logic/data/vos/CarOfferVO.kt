/*
 * Describes one car offer on a SKU, with its price, status flags and the full SkuInDetail.
 */
package com.zalvebex.shared_logic.data.vos

import com.google.gson.annotations.SerializedName
import com.zalvebex.shared_logic.network.responses.SkuInDetail

/**
 * isAccepted and isRejected arrive as Int flags rather than booleans.
 */
data class CarOfferVO(
    val id: Int,
    @SerializedName("sku_id")
    val skuId: Int,
    @SerializedName("offer_price")
    val offerPrice: Double,
    @SerializedName("is_accepted")
    val isAccepted: Int,
    @SerializedName("is_rejected")
    val isRejected: Int,
    @SerializedName("sku")
    val sku: SkuInDetail
)
