/*
 * Login body that pairs phone and password with two lists, sent under "favDatas" and "datas".
 */
package com.zalvebex.shared_logic.network.requests

import com.google.gson.annotations.SerializedName

data class PhoneLoginRequest(
    @SerializedName("favDatas")
    val favDatas: List<FavData>,
    @SerializedName("datas")
    val datas: List<Data>,
    @SerializedName("password")
    val password: String,
    @SerializedName("phone")
    val phone: String
)
