/*
 * A null Int becomes a null String, and a null String becomes empty text.
 */
package com.zalvebex.shared_logic.utils

fun Int?.toStringOrNull(): String? = if ("$this" == "null") null else "$this"

fun String?.getValueOrEmpty(): String {
    return this ?: ""
}
