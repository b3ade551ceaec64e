package com.zalvebex.shared_logic.network.responses

import com.google.gson.annotations.SerializedName

/**
 * Both page URLs may be null, and so may the brand list.
 */
data class SeeMorePremiumTag(
    @SerializedName("prev_page_url")
    val previousPageUrl: String?,
    @SerializedName("next_page_url")
    val nextPageUrl: String?,
    @SerializedName("data")
    val data: MutableList<Product>,
    @SerializedName("brands")
    val brandList: MutableList<Brand>?
) {
    fun seeMoreNextUrl() = nextPageUrl
}
