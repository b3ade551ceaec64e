/*
 * Holds one invoice record that Gson fills from JSON by its snake_case keys, with id and
 * transactionId defaulting to 0 and the other four fields to null.
 */
package com.zalvebex.shared_logic.data.vos

import com.google.gson.annotations.SerializedName

data class InvoiceVO(
    @SerializedName("id")
    val id: Int = 0,

    @SerializedName("transaction_id")
    val transactionId: Int = 0,

    @SerializedName("customer_id")
    val customerId: Int? = null,

    @SerializedName("payment_method")
    val paymentMethod: String? = null,

    @SerializedName("payment_medium")
    val paymentMedium: String? = null,

    @SerializedName("payment_date")
    val paymentDate: String? = null
)
