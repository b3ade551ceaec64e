/*
 * Builds text/plain request bodies from strings, as a top-level function and as a String extension
 * that delegates to it.
 */
package com.zalvebex.shared_logic.data.models

import okhttp3.MediaType
import okhttp3.RequestBody

fun getTextPlainOriginRequestBody(value: String) = RequestBody.create(MediaType.parse("text/plain"),
        value)!!

@JvmName("textPlainOriginRequestBody")
fun String.getTextPlainOriginRequestBody() = getTextPlainOriginRequestBody(this)
