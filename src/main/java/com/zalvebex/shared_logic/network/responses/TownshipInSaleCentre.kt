package com.zalvebex.shared_logic.network.responses

import com.google.gson.annotations.SerializedName

/**
 * The township of an address or a sale centre, with its city and region and their delivery and
 * cash-on-delivery flags (1 = on).
 */
data class TownshipInSaleCentre(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("is_delivery_enable")
    val isDeliveryEnable: Int,
    @SerializedName("is_cod_enable")
    val isCodeEnable: Int,
    @SerializedName("city")
    val city: City
) {
    data class City(
        @SerializedName("id")
        val id: Int,
        @SerializedName("name")
        val name: String,
        @SerializedName("region")
        val region: RegionVO?
    )
}
