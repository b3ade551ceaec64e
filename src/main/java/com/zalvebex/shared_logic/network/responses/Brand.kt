/*
 * Gson-mapped brand record; only createdAt and image are nullable, and image defaults to null.
 */
package com.zalvebex.shared_logic.network.responses

import com.google.gson.annotations.SerializedName

data class Brand(
    @SerializedName("created_at")
    val createdAt: String?,
    @SerializedName("id")
    val id: Int,
    @SerializedName("image")
    val image: Image? = null,
    @SerializedName("name")
    val name: String
)
