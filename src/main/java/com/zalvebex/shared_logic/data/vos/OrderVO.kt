/*
 * Holds one order as parsed by Gson, which matches each JSON key named in @SerializedName to a
 * property regardless of the Kotlin property name. An order carries customer contact and location,
 * fees, payment state, delivery state, and optional sale-center, delivery and pick-up scheduling.
 * Payment status comes both as a nested PaymentStatusVO and as a plain id, and the delivery and
 * pick-up slots share the DeliveryTimeSlotVO shape.
 */
package com.zalvebex.shared_logic.data.vos

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor that Gson uses. A key
 * absent from the JSON therefore keeps its default, such as 0 or "". A key sent as explicit null
 * still sets the property to null, which is why every type stays nullable. Renaming a property
 * leaves parsing intact, but the annotation strings must match the server keys exactly, for
 * example "received_ammount" or "pick_date" for pickUpDate.
 */
data class OrderVO(
        @SerializedName("customer_address")
        val customerAddress: String? = "",
        @SerializedName("total_fees")
        val totalFees: Double? = 0.0,
        @SerializedName("latitude")
        val latitude: Double? = null,
        @SerializedName("payment_status")
        val paymentStatus: PaymentStatusVO? = null,
        @SerializedName("created_at")
        val createdAt: String? = "",
        @SerializedName("deleted_at")
        val deletedAt: String? = null,
        @SerializedName("contact_number")
        val contactNumber: String? = "",
        @SerializedName("delivery_agent_id")
        val deliveryAgentId: String? = null,
        @SerializedName("shop_id")
        val shopId: Int? = 0,
        @SerializedName("payment_status_id")
        val paymentStatusId: Int? = 0,
        @SerializedName("payment_medium")
        val paymentMedium: String? = null,
        @SerializedName("delivery_fees")
        val deliveryFees: Int? = 0,
        @SerializedName("waiting_for_payment")
        val waitingForPayment: Int? = 0,
        @SerializedName("updated_at")
        val updatedAt: String? = "",
        @SerializedName("received_ammount")
        val receivedAmmount: Int? = 0,
        @SerializedName("delivery_status_id")
        val deliveryStatusId: Int? = 0,
        @SerializedName("payment_slip")
        val paymentSlip: String? = null,
        @SerializedName("id")
        val id: Int? = 0,
        @SerializedName("is_complete")
        val isComplete: Boolean? = false,
        @SerializedName("customer_id")
        val customerId: Int? = 0,
        @SerializedName("payment_method")
        val paymentMethod: String? = "",
        @SerializedName("user_agent")
        val userAgent: String? = "",
        @SerializedName("longitude")
        val longitude: Double? = null,
        @SerializedName("sale_center_address")
        val saleCenterAddress: String? = null,
        @SerializedName("sale_center_name")
        val saleCenterName: String? = null,
        @SerializedName("sale_center_id")
        val saleCenterId: Int? = null,
        @SerializedName("delivery_date")
        val deliveryDate: String? = null,
        @SerializedName("delivery_time_slot")
        val deliveryTimeSlot: DeliveryTimeSlotVO? = null,
        @SerializedName("pick_date")
        val pickUpDate: String? = null,
        @SerializedName("pick_time_slot")
        val pickUpTimeSlot: DeliveryTimeSlotVO? = null
)
