/*
 * Pairs one delivery date string with the time slots Gson reads for it.
 */
package com.zalvebex.shared_logic.data.vos

import com.google.gson.annotations.SerializedName

data class DeliverableDateAndTimeVO(

    @SerializedName("time_slot_date")
    var timeSlotDate: String? = "",

    @SerializedName("time_slots")
    var timeSlots: List<DeliveryTimeSlotVO>? = emptyList()
)
