/*
 * Gson model for the add-to-cart reply, unwrapping its JSON "data" object.
 */
package com.zalvebex.shared_logic.network.responses

import com.google.gson.annotations.SerializedName

data class AddToCartResponse(
    @SerializedName("data")
    val data: Data
)
