package com.zalvebex.shared_logic.data.models

/**
 * Completion callback for the device id upload. The emitted string is ignored.
 */
object PostDeviceIdNext : (String) -> Unit {
    override fun invoke(it: String) {
        // The emitted value is not needed.
    }
}
