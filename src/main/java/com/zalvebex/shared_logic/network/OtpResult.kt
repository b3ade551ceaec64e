/*
 * Names three outcomes of an OTP request for callers to branch on.
 */
package com.zalvebex.shared_logic.network

enum class OtpResult { SUCCESS, RESEND_AFTER_DELAY, ALREADY_HAVE_ACCOUNT }
