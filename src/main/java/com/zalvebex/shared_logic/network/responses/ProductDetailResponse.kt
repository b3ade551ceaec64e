package com.zalvebex.shared_logic.network.responses

import com.google.gson.annotations.SerializedName

/**
 * Envelope for one product: code and message wrap the ProductDetail.
 */
data class ProductDetailResponse(
    @SerializedName("code")
    val code: Int?,
    @SerializedName("message")
    val message: String?,
    @SerializedName("data")
    val data: ProductDetail
)
