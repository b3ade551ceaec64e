/*
 * Holds one delivery time slot that Gson maps from snake_case JSON keys. isSelected has no
 * @SerializedName, so Gson matches it by its own name. It starts false when the slot is built in
 * Kotlin.
 */
package com.zalvebex.shared_logic.data.vos

import com.google.gson.annotations.SerializedName

data class DeliveryTimeSlotVO(
    @SerializedName("id")
    var id: String? = null,

    @SerializedName("slot_day")
    var slotDay: Int,

    @SerializedName("from_time")
    var fromTime: String? = null,

    @SerializedName("to_time")
    var toTime: String? = null,

    @SerializedName("max_allow_count")
    var maxAllowCount: Int,

    @SerializedName("is_active")
    var isActive: Int,

    var isSelected: Boolean = false,

    @SerializedName("created_at")
    var createdAt: String,

    @SerializedName("updated_at")
    var updatedAt: String,

    @SerializedName("deleted_at")
    var deletedAt: String?
)
