/*
 * Holds the data for one checkout request. Because the constructor is private, objects are built
 * only through the two companion factories. cashOnDelivery sets the payment type to "Cash On
 * Delivery" and leaves the pay slip and payment medium null. indirectPay sets it to "Indirect Pay"
 * and requires a non-null slip file and medium. The coupon, delivery and pick-up fields are
 * optional and are passed through unchanged.
 */
package com.zalvebex.shared_logic.data.vos

import java.io.File

/**
 * Since only the factories call this constructor, paySlip and paymentMedium are non-null exactly
 * when paymentType is "Indirect Pay".
 */
class CheckOutRequestVO private constructor(
    val addressId: Int,
    val paymentType: String, // Cash On Delivery || Indirect Pay
    val paySlip: File?,
    val paymentMedium: String?,
    val couponId: String? = null,
    val deliveryTimeSlotId: String? = null,
    val deliveryDate: String? = null,
    val pickUpTimeSlot: String? = null,
    val pickUpDate: String? = null,
    val remark: String?,
    val storeId:Int,
    val deliveryFees:Int,

    ) {
    // A store id of -1 means delivery; any other value means pick-up at that store
    val isPickUp:Boolean
        get() = storeId != -1


    companion object {
        /**
         * storeId and deliveryFees have no defaults, so every caller must supply them. Passing -1
         * as storeId marks the order as a delivery, as isPickUp reads it.
         */
        fun cashOnDelivery(
            addressId: Int,
            couponId: String? = null,
            deliveryTimeSlotId: String? = null,
            deliveryDate: String? = null,
            pickUpTimeSlot: String? = null,
            pickUpDate: String? = null,
            remark: String? = null,
            storeId:Int,
            deliveryFees:Int

        ): CheckOutRequestVO {
            return CheckOutRequestVO(
                addressId = addressId,
                paymentType = "Cash On Delivery",
                paySlip = null,
                paymentMedium = null,
                couponId = couponId,
                deliveryTimeSlotId = deliveryTimeSlotId,
                deliveryDate = deliveryDate,
                pickUpTimeSlot = pickUpTimeSlot,
                pickUpDate = pickUpDate,
                remark = remark,
                storeId = storeId,
                deliveryFees = deliveryFees
            )
        }

        /**
         * The parameters come in a different order than in cashOnDelivery (here remark is second),
         * so positional calls cannot be moved between the two factories. Named arguments avoid
         * this.
         */
        fun indirectPay(
            addressId: Int,
            remark: String? = null,
            couponId: String? = null,
            deliveryTimeSlotId: String? = null,
            deliveryDate: String? = null,
            pickUpTimeSlot: String? = null,
            pickUpDate: String? = null,
            storeId:Int,
            paySlip: File,
            paymentMedium: String,
            deliveryFees:Int


        ): CheckOutRequestVO {
            return CheckOutRequestVO(
                addressId = addressId,
                paymentType = "Indirect Pay",
                paySlip = paySlip,
                paymentMedium = paymentMedium,
                remark = remark,
                couponId = couponId,
                deliveryTimeSlotId = deliveryTimeSlotId,
                deliveryDate = deliveryDate,
                pickUpTimeSlot = pickUpTimeSlot,
                pickUpDate = pickUpDate,
                storeId = storeId,
                deliveryFees = deliveryFees
            )
        }
    }
}
