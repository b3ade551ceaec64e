/*
 * Holds one compile-time string constant, read as LogConstants.ALL_CONFIGS.
 */
package com.zalvebex.shared_logic.utils

class LogConstants {
    companion object {
        const val ALL_CONFIGS = "AllConfigs"
    }
}
