package com.zalvebex.shared_logic.utils

import java.text.SimpleDateFormat
import java.util.Locale

object DateUtils {

    /**
     * Formats the server's "yyyy-MM-dd HH:mm:ss" (or ISO "yyyy-MM-ddTHH:mm:ss...") time stamp
     * with the given pattern; what doesn't parse comes back as it was.
     */
    fun getFormattedDateFromTimeStamp(timeStamp: String?, pattern: String = "dd MMM yyyy"): String {
        val text = timeStamp.orEmpty().replace('T', ' ')
        val date = runCatching { SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(text.take(19)) }.getOrNull()
            ?: runCatching { standardFormat.parse(text.take(10)) }.getOrNull()
            ?: return timeStamp.orEmpty()
        return SimpleDateFormat(pattern, Locale.US).format(date)
    }
}
