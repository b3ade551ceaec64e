/*
 * Warranty registration body: Gson writes the info list plus the product, SKU and transaction ids
 * under snake_case keys.
 */
package com.zalvebex.shared_logic.network.requests

import com.google.gson.annotations.SerializedName

data class WarrantyRegisterRequest(
    @SerializedName("infos")
    val infos: List<RegisterWarrantyInfo>,
    @SerializedName("product_id")
    val productId: Int,
    @SerializedName("sku_id")
    val skuId: Int,
    @SerializedName("transaction_id")
    val transactionId: Int
)
