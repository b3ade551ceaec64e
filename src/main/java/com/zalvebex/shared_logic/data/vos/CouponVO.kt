/*
 * Coupon record mapped by Gson from snake_case JSON keys. Only id and couponCode have defaults, so
 * Kotlin callers must pass every other field.
 */
package com.zalvebex.shared_logic.data.vos

import com.google.gson.annotations.SerializedName

/**
 * isActive, applyOn and discountType are plain Int values, while isPercent is a real Boolean, so
 * each one has to be read with its own type.
 */
data class CouponVO (
    @SerializedName("id") val id: String?=null,
    @SerializedName("coupon_code") val couponCode: String?=null,
    @SerializedName("coupon_text") val couponText: String,
    @SerializedName("coupon_start_date") val couponStartDate: String?,
    @SerializedName("coupon_end_date") val couponEndDate: String?,
    @SerializedName("apply_on") val applyOn: Int,
    @SerializedName("is_active") val isActive: Int,
    @SerializedName("discount_amount") val discountAmount: Int,
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("updated_at") val updatedAt: String,
    @SerializedName("deleted_at") val deletedAt: String?,
    @SerializedName("discount_type") val discountType: Int,
    @SerializedName("used_count") val usedCount: Int,
    @SerializedName("is_percent") val isPercent: Boolean,
)
