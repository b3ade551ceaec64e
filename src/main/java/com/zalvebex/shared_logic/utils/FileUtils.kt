package com.zalvebex.shared_logic.utils

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import java.io.File

object FileUtils {

    /**
     * The file behind a picked image: a file uri as it is, other content copied into the cache
     * folder under the uri's last path segment.
     */
    fun getFile(context: Context?, uri: Uri): File {
        if (uri.scheme == "file" || context == null) return File(uri.path.orEmpty())
        val file = File(context.cacheDir, uri.lastPathSegment?.substringAfterLast('/') ?: "picked")
        context.contentResolver.openInputStream(uri)?.use { input ->
            file.outputStream().use { input.copyTo(it) }
        }
        return file
    }

    /** Writes the bitmap as a JPEG file of that name in the cache folder. */
    fun bitmapToFile(context: Context?, bitmap: Bitmap, fileName: String): File {
        val file = File(context?.cacheDir, fileName)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return file
    }
}
