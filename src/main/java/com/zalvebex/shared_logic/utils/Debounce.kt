/*
 * Runs only the last runnable passed to attempt, once mInterval milliseconds pass with no newer
 * attempt.
 */
package com.zalvebex.shared_logic.utils

import android.os.Handler

class Debounce(mInterval: Long) {
    private val mInterval = mInterval
    private val mHandler: Handler = Handler()
    fun attempt(runnable: Runnable) {
        mHandler.removeCallbacksAndMessages(null)
        mHandler.postDelayed(runnable, mInterval)
    }
}
