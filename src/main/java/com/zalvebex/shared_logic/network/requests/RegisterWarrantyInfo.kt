/*
 * One key and value pair of strings, which Gson writes as a JSON object with "key" and "value".
 */
package com.zalvebex.shared_logic.network.requests

import com.google.gson.annotations.SerializedName

data class RegisterWarrantyInfo(
    @SerializedName("key")
    val key: String,
    @SerializedName("value")
    val value: String
)
