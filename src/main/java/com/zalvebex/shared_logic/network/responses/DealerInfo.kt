/*
 * Gson model of a dealer's page name, dealer name and two phone numbers, any of which the reply
 * may leave null.
 */
package com.zalvebex.shared_logic.network.responses

import com.google.gson.annotations.SerializedName

data class DealerInfo(
    @SerializedName("page_name")
    val pageName: String?,
    @SerializedName("dealer_name")
    val dealerName: String?,
    @SerializedName("phone_one")
    val phoneOne: String?,
    @SerializedName("phone_two")
    val phoneTwo: String?
)
