/*
 * Formats an amount as a US-style whole number with comma grouping, returning an empty string if
 * formatting throws NumberFormatException.
 */
@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE") // printStackTrace under -Xuse-old-class-files-reading
package com.zalvebex.shared_logic.utils

import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

object NumberUtils {
    fun commaSeparator(amount: Double): String {
        return try {
            val formatter = NumberFormat.getInstance(Locale.US) as DecimalFormat
            // The pattern has no fraction part, so 1234567.89 comes out as "1,234,568".
            formatter.applyPattern("#,###,###,###")
            formatter.format(amount)
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            ""
        }
    }
}
