/*
 * Account fields sent as Gson JSON, with providerId written under provider_id;
 * toSignWithPhoneNumberRequest copies its token, password and phone into a sign-up request.
 */
package com.zalvebex.shared_logic.network.requests

import com.google.gson.annotations.SerializedName

data class UserAccountRequest(
    @SerializedName("avatar")
    var avatar: String,
    @SerializedName("name")
    var name: String,
    @SerializedName("oneTimeToken")
    var oneTimeToken: String,
    @SerializedName("password")
    var password: String,
    @SerializedName("phone")
    var phone: String,
    @SerializedName("provider_id")
    var providerId: String
)
