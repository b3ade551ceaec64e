/*
 * Builds a new Handler bound to the main looper on every call.
 */
package com.zalvebex.shared_logic.data.models

import android.os.Handler
import android.os.Looper

object MainHandlerInitializer : () -> Handler{
    override fun invoke(): Handler {
       return Handler(Looper.getMainLooper())
    }
}
