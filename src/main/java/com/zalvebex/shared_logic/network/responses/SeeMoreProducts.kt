/*
 * Models one page of a product listing parsed by Gson, with its page links, page count and an
 * optional brand list.
 */
package com.zalvebex.shared_logic.network.responses

import com.google.gson.annotations.SerializedName

data class SeeMoreProducts(
    @SerializedName("data")
    var data: List<Product>,
    @SerializedName("current_page")
    val currentPage: Int,
    @SerializedName("next_page_url") val nextPageUrl: String?,
    @SerializedName("prev_page_url") val prevPageUrl: String?,
    @SerializedName("total_page") val totalPage: Int,
    @SerializedName("brands")
    val brandList: List<Brand>?,
) {
    companion object {
        /**
         * Gives an empty product list, zero page numbers, and null links and brands.
         */
        fun empty(): SeeMoreProducts = SeeMoreProducts(listOf(), 0, null, null, 0, null)
    }
}
