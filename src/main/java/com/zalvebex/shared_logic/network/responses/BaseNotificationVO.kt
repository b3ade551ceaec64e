/*
 * Gson models for notification list items, where the sealed base lets one list mix full
 * notifications with title entries and be matched exhaustively.
 */
package com.zalvebex.shared_logic.network.responses

import com.google.gson.annotations.SerializedName

sealed class BaseNotificationVO {
    /**
     * One notification as received, with JSON keys mapped by SerializedName; img and link are the
     * only nullable fields.
     */
    data class NotificationVO(
        @SerializedName("created_at")
        val createdAt: String,
        @SerializedName("id")
        val id: Int,
        @SerializedName("img")
        val img: String?,
        @SerializedName("is_read")
        val isRead: Boolean,
        @SerializedName("link")
        val link: String?,
        @SerializedName("noti_message")
        val notiMessage: String,
        @SerializedName("noti_message_type")
        val notiMessageType: Int,
        @SerializedName("noti_title")
        val notiTitle: String,
        @SerializedName("notifiable_id")
        val notifiableId: Int,
        @SerializedName("notifiable_type")
        val notifiableType: String,
        @SerializedName("shop_id")
        val shopId: Int,
        @SerializedName("product_id")
        val productId: Int,
        @SerializedName("order_id")
        val orderId: Int
    ): BaseNotificationVO()

    /**
     * Holds only a title, so a title row can share the list type with notifications.
     */
    data class NotificationTitle(
        val title: String
    ): BaseNotificationVO()
}
