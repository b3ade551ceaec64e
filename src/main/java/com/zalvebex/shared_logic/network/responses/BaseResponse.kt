/*
 * Gson-mapped status reply; isSuccess holds only for a code in 200..299, so a null code fails.
 */
package com.zalvebex.shared_logic.network.responses

import com.google.gson.annotations.SerializedName

data class BaseResponse (
    @SerializedName("code")
    val code: Int?,
    @SerializedName("message")
    val message: String?
) {
    fun isSuccess() = code in 200..299
}
