/*
 * Gson fills three flags telling whether the customer has Facebook, a phone and a password.
 */
package com.zalvebex.shared_logic.network.responses

import com.google.gson.annotations.SerializedName

data class CheckCustomerDataVO(
    @SerializedName("hasFacebook")
    val hasFacebook: Boolean,
    @SerializedName("hasPhone")
    val hasPhone: Boolean,
    @SerializedName("hasPassword")
    val hasPassword: Boolean


)
