/*
 * Lists the payment method choices; NULL is an ordinary constant, not Kotlin null.
 */
package com.zalvebex.shared_logic.data.vos

enum class PaymentMethod {
    COD,
    DIRECT,
    INDIRECT,
    NULL
}
