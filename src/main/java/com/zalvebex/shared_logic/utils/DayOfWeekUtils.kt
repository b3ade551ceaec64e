/*
 * Builds date labels for the days after today by stepping a Calendar one day at a time. Each day
 * is formatted as yyyy-MM-dd together with its English weekday name. Both list builders can drop
 * tomorrow once the current hour reaches a cutoff.
 */
package com.zalvebex.shared_logic.utils

import android.annotation.SuppressLint
import android.util.Log
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * One shared formatter serves every call, using the device's default time zone.
 */
@SuppressLint("SimpleDateFormat")
val standardFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd")

fun sYearMonthDayFormat(calendar: Calendar): String {
    return standardFormat.format(calendar.time)
}

fun sDayOfWeekFormat(calendar: Calendar): String {
    // Locale.US keeps the name in English, e.g. "Monday", whatever the device language.
    return calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.US)
}

fun printTheNextSixDays() {
    // Sample : Monday (2016-06-27)
    val calendar: Calendar = Calendar.getInstance()

    for (i in 0..5) {
        // move to the next day
        calendar.add(Calendar.DATE, 1)

        Log.e("AKKT", "${sDayOfWeekFormat(calendar)} (${sYearMonthDayFormat(calendar)})")
    }
}

fun printTheShowData(lastHour: Int): java.util.ArrayList<String> {
    val list = arrayListOf<String>()
    // Sample : Monday, 2016-06-27
    val calendar: Calendar = Calendar.getInstance()

    // Today is skipped because the first add moves to tomorrow, so the seven entries run from day
    // +1 to day +7.
    for (i in 0..6) {
        // move to the next day
        calendar.add(Calendar.DATE, 1)

        Log.e("AKKT", "${sDayOfWeekFormat(calendar)} (${sYearMonthDayFormat(calendar)})")
        list.add("${sDayOfWeekFormat(calendar)}, ${sYearMonthDayFormat(calendar)}")
    }

    var currentTime = Calendar.getInstance()
    val hour = currentTime.get(Calendar.HOUR_OF_DAY)
    // A lastHour of zero or less turns the cutoff off. With lastHour 18, a call at 18:05 removes
    // tomorrow and leaves six entries, while a call at 17:59 keeps all seven.
    return if (lastHour <= 0) {
        list
    } else if (hour >= lastHour) {
        list.removeAt(0)
        list
    } else {
        list
    }
}

fun printTheNextSixDate(lastHour: Int): java.util.ArrayList<String?> {
    val list = arrayListOf<String?>()
    // Sample : 2016-06-27
    val calendar: Calendar = Calendar.getInstance()

    for (i in 0..6) {
        // move to the next day
        calendar.add(Calendar.DATE, 1)
        sYearMonthDayFormat(calendar)
        list.add("${sYearMonthDayFormat(calendar)}")
    }


    var currentTime = Calendar.getInstance()
    val hour = currentTime.get(Calendar.HOUR_OF_DAY)
    return if (lastHour <= 0) {
        list
    } else if (hour >= lastHour) {
        list.removeAt(0)
        list
    } else {
        list
    }
}
