package com.valredex.foundation.utils

import android.content.Context
import android.text.format.DateUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

private val isoPatterns = listOf(
    "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
    "yyyy-MM-dd'T'HH:mm:ssXXX",
    "yyyy-MM-dd'T'HH:mm:ss.SSS",
    "yyyy-MM-dd'T'HH:mm:ss",
    "yyyy-MM-dd HH:mm:ss",
    "yyyy-MM-dd",
)

/**
 * Reads an API date ("2024-05-01T13:45:00.000Z" and shorter ISO-8601 forms; no zone means UTC),
 * or null when the text is no such date.
 */
fun String.toDate(): Date? = isoPatterns.firstNotNullOfOrNull { pattern ->
    try {
        SimpleDateFormat(pattern, Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
            isLenient = false
        }.parse(this)
    } catch (e: Exception) {
        null
    }
}

/** The date in [pattern] (device locale and time zone). */
fun Date.toFormat(pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(this)

/** Reads back a date written with [toFormat] in [pattern], so such texts sort by time. */
fun String.toSortableDateTime(pattern: String): Date? = try {
    SimpleDateFormat(pattern, Locale.getDefault()).parse(this)
} catch (e: Exception) {
    null
}

/** "5 minutes ago", "2 days ago"... in the device language; null for a date that can't be told. */
fun Date.toTimeAgo(context: Context): String? = try {
    DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString()
} catch (e: Exception) {
    null
}

/** The short form of [toTimeAgo], e.g. "5 min. ago". */
fun Date.toTimeAgoAbbreviated(): String = DateUtils.getRelativeTimeSpanString(
    time, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE
).toString()

/** A travel time in [seconds] as "1 h 05 min", or "25 min" under an hour. */
fun toFormattedTime(seconds: Long): String {
    val hours = seconds / 3600
    val minutes = (seconds % 3600) / 60
    return if (hours > 0) String.format(Locale.getDefault(), "%d h %02d min", hours, minutes) else "$minutes min"
}

/** The compact form of a [toFormattedTime] text, e.g. "1 h 05 min" gives "1h05". */
fun String.toSimpleTravelTime(): String =
    if (contains(" h ")) replace(" h ", "h").removeSuffix(" min") else replace(" min", "min")
