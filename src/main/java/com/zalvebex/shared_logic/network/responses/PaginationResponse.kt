/*
 * Wraps one page of parsed data with its next page link, total count and optional brand list;
 * seeMoreNextUrl returns that link as is.
 */
package com.zalvebex.shared_logic.network.responses

import com.google.gson.annotations.SerializedName

data class PaginationResponse<T : Any>(

    @SerializedName("data")
    val data: T,

    @SerializedName("next_page_url")
    val nextPageUrl: String?,

    @SerializedName("total")
    val total: Int?,

    @SerializedName("brands")
    val brandList: List<Brand>?
) {
    fun seeMoreNextUrl() = nextPageUrl
}
