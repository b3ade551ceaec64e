/*
 * Stand-in for com.google.firebase.iid.FirebaseInstanceId of firebase-iid (not served here): no
 * Firebase project is reached. instanceId is a completed Task whose token is a random UUID made
 * once per process.
 */
package com.google.firebase.iid

import com.google.android.gms.tasks.Task
import java.util.UUID

class FirebaseInstanceId private constructor() {

    val instanceId: Task<InstanceIdResult>
        get() = Task(InstanceIdResult(token))

    companion object {
        private val token = UUID.randomUUID().toString()
        private val instance = FirebaseInstanceId()

        @JvmStatic
        fun getInstance(): FirebaseInstanceId = instance
    }
}
