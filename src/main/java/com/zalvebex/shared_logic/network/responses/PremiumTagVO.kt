/*
 * Summary of one premium tag: an optional image, an active flag sent as an Int, and products as an
 * Int rather than a list.
 */
package com.zalvebex.shared_logic.network.responses

import com.google.gson.annotations.SerializedName

data class PremiumTagVO(
    @SerializedName("id")
    val id : Int,
    @SerializedName("image")
    val image: Image?,
    @SerializedName("is_active")
    val isActive : Int,
    @SerializedName("name")
    val name : String,
    @SerializedName("products")
    val products : Int
)
