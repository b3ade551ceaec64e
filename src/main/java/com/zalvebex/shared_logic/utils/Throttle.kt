/*
 * Gates a block on a main-thread Handler: attempt runs it only while enabled, then disables it and
 * posts a re-enable after mInterval milliseconds.
 */
package com.zalvebex.shared_logic.utils

import android.os.Handler
import android.os.Looper

class Throttle constructor(private val mInterval: Long) {

    private val handler: Handler by lazy(mode = LazyThreadSafetyMode.NONE) {
        Handler(Looper.getMainLooper())
    }

    private var isValid = true

    fun attempt(run: () -> Unit) {
        if (isValid) {
            run()
        }

        isValid = false
        handler.postDelayed(Runnable { isValid = true }, mInterval)
    }

}
