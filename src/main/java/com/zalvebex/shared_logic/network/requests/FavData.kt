/*
 * JSON element that names one favourite product by its product_id.
 */
package com.zalvebex.shared_logic.network.requests

import com.google.gson.annotations.SerializedName

data class FavData(
    @SerializedName("product_id")
    val productId: Int
)
