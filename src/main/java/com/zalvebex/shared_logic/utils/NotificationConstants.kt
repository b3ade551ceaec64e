/*
 * Integer codes for the kinds of notification, numbered 1 to 5.
 */
package com.zalvebex.shared_logic.utils

const val NOTI_TYPE_GENERAL = 1
const val NOTI_TYPE_PRODUCT = 2
const val NOTI_TYPE_ORDER_PAYMENT_CANCEL = 3
const val NOTI_TYPE_ACCEPT_OFFER = 4
const val NOTI_TYPE_DECLINE_OFFER = 5
