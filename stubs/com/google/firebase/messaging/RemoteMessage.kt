/*
 * Stand-in for com.google.firebase.messaging.RemoteMessage of firebase-messaging (not served here):
 * the data payload, the one member the app reads.
 */
package com.google.firebase.messaging

class RemoteMessage(val data: Map<String, String>)
