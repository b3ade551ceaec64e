/*
 * Pairs a specification category with its specification lines, mapped from JSON by Gson.
 */
package com.zalvebex.shared_logic.network.responses

import com.google.gson.annotations.SerializedName

data class Specification(
    @SerializedName("category")
    val category: String,
    @SerializedName("specifications")
    val specifications: List<String>
)
