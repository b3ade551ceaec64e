/*
 * Top-level helpers compiled into a class named ShareUtilsKt: relative posting times, date format
 * conversion, a 959 phone prefix, the device's ANDROID_ID, and small list and Boolean extensions.
 */
@file:JvmName("ShareUtilsKt")

package com.zalvebex.shared_logic.utils

import android.content.ContentResolver
import android.provider.Settings
import android.text.format.DateUtils
import java.text.SimpleDateFormat
import java.util.Locale

fun getPostedAgoTimeWithTimeStamp(timeStamp: String): String {

    var relativeTimeStamp = 0L
    // A 10-character string is read as seconds and scaled to milliseconds; other lengths are read
    // as milliseconds, and unparseable text becomes 0.
    if (timeStamp.length == 10) {
        relativeTimeStamp =  timeStamp.toLongOrNull() ?: 0L
        relativeTimeStamp *= 1000L
    }else{
        relativeTimeStamp = timeStamp.toLongOrNull() ?: 0L
    }

    // Only the exact text "0 minutes ago" returned by DateUtils is replaced with "Just now".
    return if (DateUtils.getRelativeTimeSpanString(relativeTimeStamp).toString() == "0 minutes ago") {

        "Just now"
    } else {
        DateUtils.getRelativeTimeSpanString(relativeTimeStamp).toString()
    }
}

fun changeDateFormat(dateString: String, fromFormat: String, toFormat: String): String {
    val formatter = SimpleDateFormat(fromFormat, Locale.US)
    // parse throws ParseException when the text does not fit fromFormat; the same formatter is
    // then switched to toFormat for output.
    val date = formatter.parse(dateString)
    formatter.applyLocalizedPattern(toFormat)
    return formatter.format(date)
}

/**
 * "09123" and "123" both become "959123"; input already starting with 959 is returned unchanged.
 */
fun formatPhoneNumberWith959(number: String): String {
    var number = number
    if (!number.startsWith("959")) {
        if (number.startsWith("09")) {
            val phoneNoWithoutCountryCode = number.substring(2, number.length)
            number = "959$phoneNoWithoutCountryCode"
        } else {
            number = "959$number"
        }

    }
    return number
}



fun getUDId(contentResolver: ContentResolver): String?{

    return Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)

}

fun <T> MutableList<T>.addAllAfterClear(elements: Collection<T>){

    this.clear()
    this.addAll(elements)

}

fun Boolean?.isTrue(): Boolean = this != null && this

fun Boolean.toInt(): Int = if (this) 1 else 0
