/*
 * Wraps a reply carrying a status code, a message and a list of payment media.
 */
package com.zalvebex.shared_logic.network.responses

data class GetPaymentMediaResponse(
    val code: Int? = 0,
    val message: String? = "",
    val data: List<PaymentMediaVO>
)
