/*
 * Holds just the Int id from the response to posting a car offer.
 */
package com.zalvebex.shared_logic.data.vos

data class CarOfferPostResponse(
    val id: Int
)
