/*
 * Two outcomes of a phone number change: success or an invalid OTP.
 */
package com.zalvebex.shared_logic.network.responses

enum class PhoneChangeResult {
    SUCCESS,
    INVALID_OTP
}
