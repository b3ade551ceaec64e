package com.zalvebex.shared_logic.network.responses

import com.google.gson.annotations.SerializedName

/**
 * One shop configuration; value is kept as the server's text ("true", a number, a JSON array).
 */
data class Config(
    @SerializedName("key")
    val key: String,
    @SerializedName("value")
    val value: String
)
