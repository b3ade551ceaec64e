/*
 * Wraps a JSON reply whose "data" key holds a list of orders.
 */
package com.zalvebex.shared_logic.network.responses

import com.google.gson.annotations.SerializedName
import com.zalvebex.shared_logic.data.vos.OrderVO

data class GetOrderResponse(
@SerializedName("data")
val data: List<OrderVO>
)
