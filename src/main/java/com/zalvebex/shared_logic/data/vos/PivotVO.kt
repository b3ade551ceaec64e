/*
 * Maps a JSON link between a stock keeping unit id and an image id.
 */
package com.zalvebex.shared_logic.data.vos

import com.google.gson.annotations.SerializedName

/**
 * Both ids default to 0 and stay nullable.
 */
data class PivotVO (
    @SerializedName("stock_keeping_unit_id")
    val stockKeepingUnitId : Int? = 0,
    @SerializedName("sku_image_id")
    val skuImageId : Int? = 0
)
