/*
 * Reports whether a connected network exists by reading ConnectivityManager's activeNetworkInfo;
 * the extension function and the property only delegate to the top-level function, and JvmName
 * keeps their JVM signatures apart.
 */
package com.zalvebex.shared_logic.utils

import android.content.Context
import android.net.ConnectivityManager

/**
 * True when the device has a connected network.
 */
@Suppress("DEPRECATION")
fun isOnLine(context: Context?): Boolean {
    val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    return manager?.activeNetworkInfo?.isConnected == true
}

@JvmName("isOnLineExtension") fun Context?.isOnLine(): Boolean = isOnLine(this)

val Context?.isOnLine: Boolean
    @JvmName("isOnLineProperty") get() = isOnLine(this)
