/*
 * Models one order's details as Gson reads them from JSON, from location and fees to nested
 * payment, delivery and customer objects, and adds read-only helpers on top. The three status
 * checks read only deliveryStatus, and totalPoints prefers the order's own points string,
 * otherwise rebuilding the figure from the SKU lines.
 */
package com.zalvebex.shared_logic.data.vos

import com.google.gson.annotations.SerializedName
import com.zalvebex.shared_logic.utils.or0

/**
 * Only paymentStatus and paymentSlip are var, so they are the only fields that can be reassigned
 * after parsing; any other change needs copy().
 */
data class OrderDetailsVO(

        @field:SerializedName("latitude")
        val latitude: Double? = null,

        @field:SerializedName("created_at")
        val createdAt: String? = "",

        @field:SerializedName("delivery_agent")
        val deliveryAgent: String? = null,

        @field:SerializedName("payment_medium")
        val paymentMedium: String? = null,

        @field:SerializedName("waiting_for_payment")
        val waitingForPayment: Int? = 0,

        @field:SerializedName("updated_at")
        val updatedAt: String? = "",

        @field:SerializedName("id")
        val id: Int? = 0,

        @field:SerializedName("is_complete")
        val isComplete: Boolean? = false,

        @field:SerializedName("payment_method")
        val paymentMethod: String? = "",

        @field:SerializedName("user_agent")
        val userAgent: String? = "",

        @field:SerializedName("longitude")
        val longitude: Double? = null,

        @field:SerializedName("transaction_sku_details")
        val transactionSkuDetails: List<TransactionSkuDetailsItemVO>?,

        @field:SerializedName("customer_address")
        val customerAddress: String? = "",

        @field:SerializedName("total_fees")
        val totalFees: Double? = 0.0,

        @field:SerializedName("payment_status")
        var paymentStatus: PaymentStatusVO,

        @field:SerializedName("deleted_at")
        val deletedAt: String? = null,

        @field:SerializedName("contact_number")
        val contactNumber: String? = "",

        @field:SerializedName("declined_message")
        val declinedMessage: String? = "",

        @field:SerializedName("delivery_agent_id")
        val deliveryAgentId: Int? = null,

        @field:SerializedName("shop_id")
        val shopId: Int? = 0,

        @field:SerializedName("payment_status_id")
        val paymentStatusId: Int? = 0,

        @field:SerializedName("delivery_fees")
        val deliveryFees: Int? = 0,
        @field:SerializedName("received_ammount")
        val receivedAmount: Int? = 0,

        @field:SerializedName("delivery_status_id")
        val deliveryStatusId: Int? = 0,

        @field:SerializedName("payment_slip")
        var paymentSlip: String? = null,

        @field:SerializedName("invoice")
        val invoice: InvoiceVO? = null,

        @field:SerializedName("customer_id")
        val customerId: Int? = 0,

        @field:SerializedName("delivery_status")
        val deliveryStatus: DeliveryStatusVO,

        @field:SerializedName("customer")
        val customer: CustomerVO,

        @field:SerializedName("points")
        val points: String?,

        val saleCenterAddress: String? = null,

        @SerializedName("sale_center_name")
        val saleCenterName: String? = null,

        @SerializedName("sale_center_id")
        val saleCenterId: Int? = null,

        @SerializedName("promo_discount")
        val promoDiscount: Int? = null,

        @SerializedName("delivery_date")
        val deliveryDate: String? = null,

        @SerializedName("delivery_time_slot")
        val deliveryTimeSlot: DeliveryTimeSlotVO? = null,

        @SerializedName("pick_date")
        val pickUpDate: String? = null,

        @SerializedName("pick_time_slot")
        val pickUpTimeSlot: DeliveryTimeSlotVO? = null

)

/**
 * Matches on the English status name, ignoring case, while the two checks below compare the
 * numeric status id instead.
 */
fun OrderDetailsVO.isPaymentConfirmed(): Boolean =
    this.deliveryStatus.nameEn.equals("Payment Confirmed", ignoreCase = true)

/**
 * Returns true only for status id 4.
 */
fun OrderDetailsVO.isDelivered(): Boolean =
    this.deliveryStatus.id == 4

/**
 * Returns true only for status id 1, so isPackaged and isDelivered can never both be true.
 */
fun OrderDetailsVO.isPackaged(): Boolean =
    this.deliveryStatus.id == 1

val OrderDetailsVO.totalPoints: Double
    get() {
        // A points string that parses as a number wins outright, while a null or non-numeric
        // string such as "" falls through to the per-SKU sum.
        points?.toDoubleOrNull()?.let { return it }
        // Each SKU adds its points times its quantity, and points that don't parse count as 0.0.
        // For example, lines of "2.5" with quantity 2 and "10" with quantity 1 give 15.0.
        val fromSkus = transactionSkuDetails?.sumOf { vo ->
            (vo.sku?.points?.toDoubleOrNull() ?: 0.0) * vo.quantity.or0()
        }
        // A null SKU list leaves fromSkus null, and it passes through or0 before it is returned,
        // while an empty list already sums to 0.0.
        return fromSkus.or0()
    }
