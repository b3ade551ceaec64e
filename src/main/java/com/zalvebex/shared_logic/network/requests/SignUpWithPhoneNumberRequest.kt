/*
 * Body of a phone-number sign-up call, written to JSON by Gson; oneTimeToken has no annotation, so
 * Gson keys it by its field name.
 */
package com.zalvebex.shared_logic.network.requests

import com.google.gson.annotations.SerializedName

data class SignUpWithPhoneNumberRequest (
    var oneTimeToken : String,
    @SerializedName("password")
    var password : String,
    @SerializedName("phone")
    var phone : String,
    @SerializedName("favDatas")
    var favDatas : List<FavData>,
    @SerializedName("datas")
    var datas : List<Data>
)
