/*
 * List of premium tags with optional code and message, both typed Int.
 */
package com.zalvebex.shared_logic.network.responses

data class PremiumTagsResponse(
    val code : Int? = null,
    val message : Int? = null,
    val data : List<PremiumTagVO>
)
