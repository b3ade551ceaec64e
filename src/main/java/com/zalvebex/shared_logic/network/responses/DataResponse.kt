/*
 * Generic Gson envelope of a status code, a message and a payload that may be null; isResponseOk
 * is true only when the body's code equals 200, so a code of 422 gives false.
 */
package com.zalvebex.shared_logic.network.responses

import com.google.gson.annotations.SerializedName
import java.net.HttpURLConnection

open class DataResponse<T>(
    @SerializedName("code")
    val code: Int,
    @SerializedName("message")
    val message: String,
    @SerializedName("data")
    val data: T?
) {
    fun isResponseOk(): Boolean = code == HttpURLConnection.HTTP_OK
}
