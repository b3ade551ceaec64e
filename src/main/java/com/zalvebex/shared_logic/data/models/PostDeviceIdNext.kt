package com.zalvebex.shared_logic.data.models

/**
 * Error callback for the device id upload, which is best-effort. The message is ignored.
 */
object PostDeviceIdNext : (String) -> Unit {
    override fun invoke(it: String) {
        // The message is not needed.
    }
}
