/*
 * Wraps a single Boolean property, called name, as a configuration value.
 */
package com.zalvebex.shared_logic.data.vos

data class ConfigVO(
    val name: Boolean
    )
