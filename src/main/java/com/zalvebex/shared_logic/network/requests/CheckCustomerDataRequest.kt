/*
 * Gson JSON body holding a customer id and a qc_on flag that is sent as true unless the caller
 * overrides it.
 */
package com.zalvebex.shared_logic.network.requests

import com.google.gson.annotations.SerializedName

data class CheckCustomerDataRequest(
    @SerializedName("customer_id")
    val customerId: Int,
    @SerializedName("qc_on")
    val qcOn: Boolean = true
)
