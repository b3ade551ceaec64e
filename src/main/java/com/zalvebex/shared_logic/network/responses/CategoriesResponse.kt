/*
 * Gson wrapper that reads the category list from the data key.
 */
package com.zalvebex.shared_logic.network.responses

import com.google.gson.annotations.SerializedName

data class CategoriesResponse(
    @SerializedName("data")
    val data: List<Category>
)
