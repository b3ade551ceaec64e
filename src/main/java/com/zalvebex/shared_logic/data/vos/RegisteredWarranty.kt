/*
 * Gson model tying a SKU to a transaction by id; createdAt may be null, and the information list
 * is mutable, so it can be changed in place.
 */
package com.zalvebex.shared_logic.data.vos

import com.google.gson.annotations.SerializedName

data class RegisteredWarranty(
    @SerializedName("id")
    val id: Int,
    @SerializedName("created_at")
    val createdAt: String?,
    @SerializedName("sku_id")
    val skuId: Int,
    @SerializedName("transaction_id")
    val transactionId: Int,
    @SerializedName("user_warranty_information")
    val userWarrantyInformation: MutableList<UserWarrantyInformation>
)
