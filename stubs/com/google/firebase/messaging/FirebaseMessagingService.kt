/*
 * Stand-in for com.google.firebase.messaging.FirebaseMessagingService of firebase-messaging (not
 * served here): no message arrives from Firebase. A run hands the service a message by calling
 * onMessageReceived, or by starting the service with the message's data as string extras, which
 * onStartCommand passes on as a RemoteMessage.
 */
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

open class FirebaseMessagingService : Service() {

    open fun onMessageReceived(remoteMessage: RemoteMessage) {}

    open fun onNewToken(token: String) {}

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.extras?.let { extras ->
            @Suppress("DEPRECATION")
            onMessageReceived(RemoteMessage(extras.keySet().associateWith { extras.get(it)?.toString() ?: "" }))
        }
        stopSelf(startId)
        return START_NOT_STICKY
    }
}
