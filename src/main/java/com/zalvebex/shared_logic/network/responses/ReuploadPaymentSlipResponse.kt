/*
 * Parses a slip reupload reply, with the JSON data key mapped to newUrl.
 */
package com.zalvebex.shared_logic.network.responses

import com.google.gson.annotations.SerializedName

data class ReuploadPaymentSlipResponse(
    @SerializedName("code")
    val code: Int?,
    @SerializedName("message")
    val message: String?,
    @SerializedName("data")
    val newUrl: String
) {
    /**
     * True for codes 200 through 299, such as 201; a code of 300 or a null code gives false.
     */
    fun isSuccess() = code in 200..299
}
