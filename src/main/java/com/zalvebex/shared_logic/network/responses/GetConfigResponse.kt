/*
 * Wraps the config list with an optional status code and message.
 */
package com.zalvebex.shared_logic.network.responses

data class GetConfigResponse(
    val code: Int? = 0,
    val message: String? = "",
    val data: List<Config>
)
