/*
 * Wraps CarOfferVO items with an optional code and message, and Gson uses the field names as keys.
 */
package com.zalvebex.shared_logic.data.vos

data class CarOfferResponse(
    val code: Int? = null,
    val message: String? = null,
    val data: List<CarOfferVO>
)
