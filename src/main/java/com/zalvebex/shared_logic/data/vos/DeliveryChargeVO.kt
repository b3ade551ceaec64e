/*
 * Describes delivery pricing for one township and delivery agent, with delivery, pickup and bus
 * station fees kept as whole numbers that Gson maps from snake_case keys.
 */
package com.zalvebex.shared_logic.data.vos

import com.google.gson.annotations.SerializedName

data class DeliveryChargeVO(

    @SerializedName("id")
    val id: Int? = 0,

    @SerializedName("delivery_fees")
    val deliveryFee: Int? = 0,

    @SerializedName("waiting_time")
    val waitingTime: String? = "",

    @SerializedName("township_id")
    val townShipId: Int? = 0,

    @SerializedName("delivery_agent_id")
    val deliveryAgentId: Int? = 0,

    @SerializedName("pickup_fees")
    val pickUpFees: Int? = 0,

    @SerializedName("bus_station_fees")
    val busStaticFees: Int? = 0
)
