/*
 * Guest checkout JSON body that pairs cart lines (Data) and favourite products (FavData) with the
 * guest's name and phone.
 */
package com.zalvebex.shared_logic.network.requests

import com.google.gson.annotations.SerializedName

/**
 * qc_on defaults to true, as in CheckCustomerDataRequest.
 */
data class CheckoutAsGuestRequest(
    @SerializedName("favDatas")
    val favDatas: List<FavData>,
    @SerializedName("datas")
    val datas: List<Data>,
    @SerializedName("name")
    val name: String,
    @SerializedName("phone")
    val phone: String,
    @SerializedName("qc_on")
    val qcOn: Boolean = true
)
