/*
 * Logging calls that discard their message and tag, doing nothing.
 */
package com.zalvebex.shared_logic.utils

fun debugLog(message: String, tag: String = "Log") = Unit
fun debugErrorLog(message: String?, tag: String = "Log") = Unit

/**
 * JvmName keeps this extension from clashing with debugLog's JVM signature.
 */
@JvmName("debugLogOf")
fun String?.debugLog(tag: String = "Log") = Unit
@JvmName("debugErrorLogOf")
fun String?.debugErrorLog(tag: String = "Log") = Unit
