/*
 * Formats amounts as currency text. Amounts below 100000 keep a Ks or MMK suffix, and larger ones
 * become counts of lakhs (amount / 100000). Fractions show at most two decimals, and whole values
 * use string resources.
 */
package com.zalvebex.shared_logic.utils

import android.content.Context
import com.zalvebex.shared_logic.R
import java.text.NumberFormat
import kotlin.math.pow
import kotlin.math.round

fun Number.isDouble(): Boolean {
    // Checks for a fractional part, so 2.5 gives true and 3.0 gives false.
    return (this.toDouble() % 1) != 0.0
}

fun getLakhsOrKyatsValue(context: Context, num: Number): String {
    if (num.isNotLakhs()) {
        return if (num.isDouble()) {
            "${NumberFormat.getNumberInstance().format(num.toDouble().roundTo(2))} Ks"
        } else {
            context.getString(R.string.format_comma_Ks).format(
                num.toInt()
            )
        }
    } else {
        // The test runs on the divided value, so 250000 becomes 2.5 and takes the decimal branch,
        // while 300000 becomes 3.0 and takes the whole branch.
        return if (num.toDouble().toLakhInDouble().isDouble()) {
            // The singular "Lakh" is used at or below 1.0 after rounding; for example 100000.5
            // becomes 1.000005, which rounds to 1.0.
            if (num.toDouble().toLakhInDouble().roundTo(2) > 1.0) {
                "${
                    NumberFormat.getNumberInstance().format(num.toDouble().toLakhInDouble().roundTo(2))
                } Lakhs"
            } else {
                "${
                    NumberFormat.getNumberInstance().format(num.toDouble().toLakhInDouble().roundTo(2))
                } Lakh"
            }
        } else {
            // Here the amount is an exact multiple of 100000, so 100000 itself takes the singular
            // resource.
            if (num.toInt() > 100000) {
                context.getString(R.string.format_comma_Lak_s)
                    .format(num.toInt().toLakh())
            } else {
                context.getString(R.string.format_comma_Lak)
                    .format(num.toInt().toLakh())
            }
        }
    }
}

fun getLakhsOrMMKValue(context: Context, num: Number): String {
    if (num.isNotLakhs()) {
        return if (num.isDouble()) {
            "${NumberFormat.getNumberInstance().format(num.toDouble().roundTo(2))} MMK"
        } else {
            context.getString(R.string.format_comma_MMK).format(
                num.toInt()
            )
        }
    } else {
        return if (num.toDouble().toLakhInDouble().isDouble()) {
            "${NumberFormat.getNumberInstance().format(num.toDouble().toLakhInDouble().roundTo(2))} Lakhs"
        } else {
            context.getString(if (num.toInt() > 100000) R.string.format_comma_Lak_s else R.string.format_comma_Lak)
                .format(num.toInt().toLakh())
        }
    }
}

// Rounds to n decimal places.
fun Double.roundTo(n: Int): Double {
    val factor = 10.0.pow(n)
    // For example, 1.23456 with n = 2 gives 123.456, which rounds to 123.0 and yields 1.23.
    return round(this * factor) / factor
}

fun Number.isNotLakhs(): Boolean {
    return this.toDouble() < 100000
}

fun Int.toLakh(): Int {
    return this / 100000
}

fun Double.toLakh(): Int {
    return (this / 100000).toInt()
}

fun Double.toLakhInDouble(): Double {
    return (this / 100000)
}
