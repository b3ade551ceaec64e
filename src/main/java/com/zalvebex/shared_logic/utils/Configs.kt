/*
 * Keys for looking up the logistics, logistics charge and gender settings.
 */
package com.zalvebex.shared_logic.utils

const val CONFIG_KEY_LOGISTIC = "is_logistic_enable"
const val CONFIG_KEY_LOGISTIC_CHARGE = "is_logistic_charge"
const val CONFIG_KEY_GENDER = "gender"
