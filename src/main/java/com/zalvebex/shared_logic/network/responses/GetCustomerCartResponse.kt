/*
 * Gson maps the JSON data array onto the customer's cart items.
 */
package com.zalvebex.shared_logic.network.responses

import com.google.gson.annotations.SerializedName

data class GetCustomerCartResponse(
    @SerializedName("data")
    val data: List<CartItemVO>,
)
