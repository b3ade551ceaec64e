/*
 * Carries only a shop id, read from the JSON key "id".
 */
package com.zalvebex.shared_logic.data.vos

import com.google.gson.annotations.SerializedName

data class ShopVO(
    @SerializedName("id")
    val id: Int
)
