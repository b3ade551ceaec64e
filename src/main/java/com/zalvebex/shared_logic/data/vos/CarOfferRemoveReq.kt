/*
 * Request body naming the SKU whose offer to remove, sent as sku_id.
 */
package com.zalvebex.shared_logic.data.vos

import com.google.gson.annotations.SerializedName

data class CarOfferRemoveReq(
    @SerializedName("sku_id")
    val skuID: Int
)
