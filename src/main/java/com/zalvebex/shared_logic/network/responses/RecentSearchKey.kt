/*
 * Carries two lists from JSON: recent search strings and recently searched Product entries.
 */
package com.zalvebex.shared_logic.network.responses

import com.google.gson.annotations.SerializedName

data class RecentSearchKey(
    @SerializedName("recent_search_keys")
    val recentKeyList: List<String>,
    @SerializedName("recent_search_products")
    val recentProductList: List<Product>
)
