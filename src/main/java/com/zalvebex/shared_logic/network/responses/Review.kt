/*
 * Models one customer review as Gson reads it from JSON, keeping the nested customer and product
 * objects alongside their ids. The product object and review text may be null.
 */
package com.zalvebex.shared_logic.network.responses

import com.google.gson.annotations.SerializedName
import com.zalvebex.shared_logic.utils.DateUtils

data class Review(
    @SerializedName("id")
    val id: Int,
    @SerializedName("customer")
    val customer: Customer,
    @SerializedName("customer_id")
    val customerId: Int,
    @SerializedName("product")
    val product: ProductInReview?,
    @SerializedName("product_id")
    val productId: Int,
    @SerializedName("rating")
    val rating: Double,
    @SerializedName("review")
    val review: String?,
    @SerializedName("shop_id")
    val shopId: Int,
    @SerializedName("created_at")
    val createdAt: String,
    @SerializedName("is_confirmed")
    val isConfirmed: Int
) {
    /**
     * Not stored: each read passes createdAt to DateUtils with the pattern dd/MM/yyyy and returns
     * the result.
     */
    val date: String
        get() = DateUtils.getFormattedDateFromTimeStamp(createdAt, "dd/MM/yyyy")
}
