/*
 * Without @SerializedName, Gson matches the JSON keys code, message and data by property name.
 */
package com.zalvebex.shared_logic.network.responses

data class ProfilePictureResponse(
    val code: Int?,
    val message: String?,
    val data: String,
)
