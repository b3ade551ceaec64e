/*
 * Region record from JSON; is_cod_enable and is_delivery_enable stay raw Ints, the first exposed
 * as isCodeEnable.
 */
package com.zalvebex.shared_logic.network.responses

import com.google.gson.annotations.SerializedName

data class RegionVO(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("is_cod_enable")
    val isCodeEnable: Int,
    @SerializedName("is_delivery_enable")
    val isDeliveryEnable: Int
)
