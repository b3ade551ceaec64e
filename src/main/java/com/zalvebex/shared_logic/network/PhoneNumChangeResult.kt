/*
 * Outcome of a phone number change, including the number-already-exists case.
 */
package com.zalvebex.shared_logic.network

enum class PhoneNumChangeResult { SUCCESS, PHONE_NUMBER_ALREADY_EXIST }
