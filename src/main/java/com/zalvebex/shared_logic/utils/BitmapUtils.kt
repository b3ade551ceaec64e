package com.zalvebex.shared_logic.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.IOException
import java.net.URL

object BitmapUtils {

    /**
     * Downloads and decodes the image on the calling thread, so it must not run on the main
     * thread. A failed download or an undecodable image gives null.
     */
    fun getBitmapFromURL(imageUrl: String): Bitmap? {
        return try {
            URL(imageUrl).openStream().use { BitmapFactory.decodeStream(it) }
        } catch (e: IOException) {
            null
        }
    }
}
