/*
 * Gson maps the code, data, message and meta keys onto this response; meta is nullable and may be
 * absent.
 */
package com.zalvebex.shared_logic.network.responses

import com.google.gson.annotations.SerializedName

data class GetAllNotificationsResponse(
    @SerializedName("code")
    val code: Int,
    @SerializedName("data")
    val data: List<BaseNotificationVO.NotificationVO>,
    @SerializedName("message")
    val message: String,
    @SerializedName("meta")
    val meta: Meta?,
)
