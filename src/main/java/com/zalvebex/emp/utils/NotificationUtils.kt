/*
 * Posts notifications on one app-wide channel whose id comes from a string resource.
 * buildAndSendNotification and sendNotification each create that channel on Android O and later if
 * it is missing, then post with a time-based id. The first builds its notification through
 * buildNoti, while the second posts one supplied by the caller. bigPictureStyle only returns an
 * unposted builder on the same channel, so its build() result can be handed to sendNotification,
 * which makes sure the channel exists.
 */
package com.zalvebex.emp.utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build

import androidx.core.app.NotificationCompat

import com.zalvebex.emp.R
import com.zalvebex.shared_logic.utils.BitmapUtils
import com.zalvebex.shared_logic.utils.ShareUtils

/**
 * Title and content pass through ShareUtils.mmTextUnicodeOrigin before display. The converted
 * content fills both the collapsed text and the big-text style, so a long message can be read in
 * full when expanded.
 */
private fun buildNoti(
    context: Context,
    channelId: String,
    title: String,
    content: String,
    intent: PendingIntent
): Notification {
    // On Android O and later the channel's sound applies instead, and this setting is ignored.
    val defaultSoundUri: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
    return NotificationCompat.Builder(context, channelId)
        .setSmallIcon(R.drawable.ic_notification)
        .setContentTitle(ShareUtils.mmTextUnicodeOrigin(title, context))
        .setContentText(ShareUtils.mmTextUnicodeOrigin(content, context))
        .setStyle(
            NotificationCompat.BigTextStyle()
                .bigText(ShareUtils.mmTextUnicodeOrigin(content, context))
        )
        .setContentIntent(intent)
        .setAutoCancel(true)
        .setSound(defaultSoundUri)
        .build()
}

fun buildAndSendNotification(
    context: Context,
    title: String,
    message: String,
    pendingIntent: PendingIntent
) {
    val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    val channelId =
        context.getString(R.string.default_notification_channel_id)
    // Notification channels are required from Android O onwards
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(channelId) == null) {
        val channelName = context.getString(R.string.app_name)
        // The channel is created only when the lookup finds none, so later calls skip this step.
        // The app name is the channel name shown in system settings.
        manager.createNotificationChannel(
            NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT)
        )
    }
    val notification = buildNoti(context, channelId, title, message, pendingIntent)
    // The id is the current time in milliseconds cut to Int, keeping the low 32 bits, so it may be
    // negative. Posts made at different milliseconds get different ids and do not replace each
    // other.
    manager.notify(System.currentTimeMillis().toInt(), notification)
}

fun sendNotification(context: Context, notification: Notification) {
    val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    val channelId =
        context.getString(R.string.default_notification_channel_id)
    // Notification channels are required from Android O onwards
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(channelId) == null) {
        val channelName = context.getString(R.string.app_name)
        manager.createNotificationChannel(
            NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT)
        )
    }
    // On Android O and later the supplied notification appears only if its own channel id names an
    // existing channel, such as the one ensured above.
    manager.notify(System.currentTimeMillis().toInt(), notification)
}

fun bigPictureStyle(
    context: Context,
    title: String,
    message: String,
    imageUrl: String
): NotificationCompat.Builder {
    // The nullable result is passed unchanged to both the big picture and the large icon.
    val bitmap: Bitmap? = BitmapUtils.getBitmapFromURL(imageUrl)
    val bigPictureStyle = NotificationCompat.BigPictureStyle()
    // bigLargeIcon(null) hides the large icon while expanded, so the image is not shown twice.
    bigPictureStyle.bigPicture(bitmap)
        .setSummaryText(message)
        .bigLargeIcon(null)
    val channelId =
        context.getString(R.string.default_notification_channel_id)
    // Unlike buildNoti, this sets no sound and no content intent and does not convert the text.
    // Creating the channel is left to whoever posts it.
    return NotificationCompat.Builder(context, channelId)
        .setContentTitle(title)
        .setContentText(message)
        .setSmallIcon(R.drawable.ic_notification)
        .setLargeIcon(bitmap)
        .setStyle(bigPictureStyle)
        .setAutoCancel(true)
}
