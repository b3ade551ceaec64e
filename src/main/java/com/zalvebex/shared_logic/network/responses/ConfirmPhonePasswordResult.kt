/*
 * Names two outcomes of confirming a phone and password pair.
 */
package com.zalvebex.shared_logic.network.responses

enum class ConfirmPhonePasswordResult { SUCCESS, INVALID }
