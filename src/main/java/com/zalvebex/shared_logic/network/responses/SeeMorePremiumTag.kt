package com.zalvebex.shared_logic.network.responses

import com.google.gson.annotations.SerializedName

/**
 * Both page URLs may be null, and the data and brandList entries may be null too.
 */
data class SeeMorePremiumTag(
    @SerializedName("prev_page_url")
    val previousPageUrl: String?,
    @SerializedName("next_page_url")
    val nextPageUrl: String?,
    @SerializedName("data")
    val data: MutableList<Product?>,
    @SerializedName("brands")
    val brandList: MutableList<Brand?>?
)
