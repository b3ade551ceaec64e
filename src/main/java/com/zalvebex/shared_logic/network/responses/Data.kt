/*
 * Gson model holding only a cart id, which is null when the reply omits it.
 */
package com.zalvebex.shared_logic.network.responses

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("cart_id")
    val cartId: Int?
)
