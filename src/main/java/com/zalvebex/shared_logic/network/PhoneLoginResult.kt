/*
 * Outcome of a phone login; only the failure case carries a message to show.
 */
package com.zalvebex.shared_logic.network

sealed class PhoneLoginResult {
    object Success : PhoneLoginResult()
    class InvalidNameOrPassword(val message: String) : PhoneLoginResult()
}
