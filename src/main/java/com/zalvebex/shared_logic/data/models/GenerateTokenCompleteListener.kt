/*
 * Completion listener for a Firebase instance-ID request. On failure it logs a warning and stops.
 * On success it passes the token, when present, together with udId to UserModelImpl.postDeviceId.
 */
package com.zalvebex.shared_logic.data.models

import android.util.Log

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.iid.InstanceIdResult

class GenerateTokenCompleteListener(private val udId: String) :
    OnCompleteListener<InstanceIdResult> {

    override fun onComplete(p0: Task<InstanceIdResult>) {
        if (p0.isSuccessful.not()) {
            Log.w("UserModelImpl", "getInstanceId failed", p0.exception)
            return
        }

        // Get new Instance ID token
        p0.result?.let {
            val token = it.token

            token?.let { UserModelImpl.postDeviceId(it, udId) }
        }
    }
}
