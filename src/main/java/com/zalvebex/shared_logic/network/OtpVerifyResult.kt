/*
 * Names two outcomes of checking an entered OTP: accepted or invalid.
 */
package com.zalvebex.shared_logic.network

enum class OtpVerifyResult { SUCCESS, INVALID_OTP }
