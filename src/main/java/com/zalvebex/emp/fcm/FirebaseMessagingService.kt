/*
 * Turns incoming Firebase Cloud Messaging data messages into system notifications, and reports
 * each refreshed registration token together with a device id. onMessageReceived copies the
 * payload keys into the instance fields, refreshes offers or the cart for logged-in users on offer
 * types, then sends either a big-picture or a plain notification. getPendingIntent reads those
 * same fields to pick the screen that opens, so it reflects the current message only after
 * onMessageReceived has filled them.
 */
@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE") // printStackTrace under -Xuse-old-class-files-reading
package com.zalvebex.emp.fcm

import android.app.PendingIntent
import android.content.Intent
import android.util.Log
import com.google.firebase.messaging.RemoteMessage
import com.zalvebex.emp.activities.FashionProductDetailsActivity
import com.zalvebex.emp.activities.MainActivity
import com.zalvebex.emp.activities.OrderDetailsActivity
import com.zalvebex.emp.utils.bigPictureStyle
import com.zalvebex.emp.utils.buildAndSendNotification
import com.zalvebex.emp.utils.sendNotification
import com.zalvebex.shared_logic.data.models.EmpModelImpl
import com.zalvebex.shared_logic.data.models.UserModelImpl
import com.zalvebex.shared_logic.utils.UserPreference
import com.zalvebex.shared_logic.utils.getUDId
import com.zalvebex.shared_logic.utils.NOTI_TYPE_ACCEPT_OFFER
import com.zalvebex.shared_logic.utils.NOTI_TYPE_DECLINE_OFFER
import com.zalvebex.shared_logic.utils.NOTI_TYPE_GENERAL
import com.zalvebex.shared_logic.utils.NOTI_TYPE_ORDER_PAYMENT_CANCEL
import com.zalvebex.shared_logic.utils.NOTI_TYPE_PRODUCT

class FirebaseMessagingService : com.google.firebase.messaging.FirebaseMessagingService() {
    /**
     * These six payload values are shared between onMessageReceived and getPendingIntent, and each
     * incoming message overwrites all of them, so they hold only the latest message.
     */
    private var msgBody = ""
    private var msgType = ""
    private var img = ""
    private var productId = ""
    private var orderId = ""
    private var title = ""

    // Chooses the screen the notification opens from the message type
    private fun getPendingIntent(): PendingIntent {
        // The type string comes from the payload key type, which defaults to "0" when absent, and
        // it is parsed again on every call.
        return when (msgType.toInt()) {
            NOTI_TYPE_GENERAL -> {
                // The other branches use request code 1 with FLAG_UPDATE_CURRENT, so a pending intent
                // for the same activity is reused and takes the newest extras; product and order
                // detail use the product or order id as request code so each keeps its own extras.
                PendingIntent.getActivity(
                    this, 1, MainActivity.getNewIntent(this),
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            }

            NOTI_TYPE_PRODUCT -> {
                Log.e("FCM", "notification => product_id => $productId")
                // If product_id is absent, productId stays the empty string, so toInt throws and
                // the catch falls back to the main screen.
                try {
                    val intent: Intent = FashionProductDetailsActivity.getNewIntent(this, productId.toInt())
                    PendingIntent.getActivity(
                        this, productId.toInt(), intent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                    )
                } catch (e: Exception) {
                    PendingIntent.getActivity(
                        this, 1, MainActivity.getNewIntent(this),
                        PendingIntent.FLAG_UPDATE_CURRENT
                    )
                }
            }

            NOTI_TYPE_ORDER_PAYMENT_CANCEL -> {
                // This uses the same fallback as the product branch: an empty or non-numeric
                // order_id reaches the catch and opens the main screen instead of order details.
                try {
                    PendingIntent.getActivity(
                        this, orderId.toInt(), OrderDetailsActivity.getIntent(this, orderId.toInt()),
                        PendingIntent.FLAG_UPDATE_CURRENT
                    )
                } catch (e: Exception) {
                    PendingIntent.getActivity(
                        this, 1, MainActivity.getNewIntent(this),
                        PendingIntent.FLAG_UPDATE_CURRENT
                    )
                }
            }

            // Both offer outcomes open the main screen through the offer intent with the flag set
            // to true; only the background refresh in onMessageReceived differs between them.
            NOTI_TYPE_ACCEPT_OFFER -> {
                PendingIntent.getActivity(
                    this, 1, MainActivity.getNewIntentOffer(this, true),
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            }

            NOTI_TYPE_DECLINE_OFFER -> {
                PendingIntent.getActivity(
                    this, 1, MainActivity.getNewIntentOffer(this, true),
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            }

            else -> {
                PendingIntent.getActivity(
                    this, 1, MainActivity.getNewIntent(this),
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            }
        }
    }

    /**
     * Called if the FCM registration token is updated.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Log.d("FCM", "Refreshed token: $token")
        val contentResolver = this.applicationContext.contentResolver
        // The token is posted together with a device id read through the app's content resolver.
        val udId = getUDId(contentResolver)
        UserModelImpl.postDeviceId(token, udId!!)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.d("FCM", remoteMessage.data.toString())

        try {
            // Missing keys become empty strings, except type, which defaults to "0" so the later
            // integer parsing has a number to read.
            msgBody = remoteMessage.data["msg"] ?: ""
            msgType = remoteMessage.data["type"] ?: "0"
            img = remoteMessage.data["img"] ?: ""
            productId = remoteMessage.data["product_id"] ?: ""
            orderId = remoteMessage.data["order_id"] ?: ""
            title = remoteMessage.data["title"] ?: ""
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }

        // For logged-in users, an accepted offer refreshes both the offer list and the cart, while
        // a declined one refreshes only the cart; the callbacks are empty, so the results are not
        // used here.
        if (msgType.toInt() == NOTI_TYPE_ACCEPT_OFFER && UserPreference.isLoginUser()) {
            //update my offers
            EmpModelImpl.getMyOffers { }
            //update my cart
            EmpModelImpl.getCart { }
        } else if (msgType.toInt() == NOTI_TYPE_DECLINE_OFFER && UserPreference.isLoginUser()) {
            //update my cart
            EmpModelImpl.getCart { }
        }

        // A non-empty img selects the big-picture style built from the image value; otherwise a
        // plain notification is sent. In both cases getPendingIntent runs after the fields above
        // are set, so it sees this message's type and ids.
        if (img.isNotEmpty()) {
            val notification =
                bigPictureStyle(this@FirebaseMessagingService, title, msgBody, img)
                    .setContentIntent(getPendingIntent())
                    .build()
            sendNotification(this@FirebaseMessagingService, notification)
        } else {
            buildAndSendNotification(this@FirebaseMessagingService, title, msgBody, getPendingIntent())
        }
    }
}
