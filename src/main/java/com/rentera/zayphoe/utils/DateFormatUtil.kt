/*
 * Turns UTC timestamps with milliseconds into Myanmar-script text: a dotted date, a month-name
 * date or a weekday name. Each public method parses with the same pattern in UTC, then formats in
 * the device's default zone, so near midnight the shown day can differ from the UTC day. Digits
 * are converted by toMMNumber, and names come from private lookup tables. A parse failure returns
 * "Invalid date" instead of throwing.
 */
package com.rentera.zayphoe.utils

import com.rentera.shared.utils.toMMNumber

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone
import java.util.Locale.getDefault

object DateFormatUtil {

    fun getMMDateFormatWithDot(d: String): String {
        var result = "Invalid date"
        try {
            // The trailing 'Z' is a quoted literal, so the parser's zone is set to UTC to read the
            // time as UTC.
            val dateTime = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(d)
            // The day and month are zero-padded to two digits before toMMNumber converts them to
            // Myanmar digits.
            result = SimpleDateFormat("dd.MM.yyyy", getDefault()).format(dateTime).toMMNumber()
        } catch (e: java.lang.Exception) {
            // unparsable input keeps "Invalid date"
        }
        return result
    }


    /**
     * Keys are weekday numbers counted from Monday as 1. Any other string, including "0", falls
     * through to Sunday's name.
     */
    private fun getMMWeekDay(i: String): String {
        return when (i) {
            "1" -> "တနင်္လာ"
            "2" -> "အင်္ဂါ"
            "3" -> "ဗုဒ္ဓဟူး"
            "4" -> "ကြာသပတေး"
            "5" -> "သောကြာ"
            "6" -> "စနေ"
            else -> "တနင်္ဂနွေ"
        }
    }

    /**
     * Keys are unpadded month numbers, as the "M" pattern produces them. Anything outside "1" to
     * "11" returns December's name.
     */
    private fun getMMmonth(i: String): String {
        return when (i) {
            "1" -> "ဇန်နဝါရီ"
            "2" -> "ဖေဖော်ဝါရီ"
            "3" -> "မတ်"
            "4" -> "ဧပြီ"
            "5" -> "မေ"
            "6" -> "ဇွန်"
            "7" -> "ဇူလိုင်"
            "8" -> "ဩဂုတ်"
            "9" -> "စက်တင်ဘာ"
            "10" -> "အောက်တိုဘာ"
            "11" -> "\u1014\u102d\u102f\u1040\u1004\u103a\u1018\u102c"
            else -> "ဒီဇင်ဘာ"
        }
    }

    fun getNotiDateFormat(d: String): String {
        var result = "Invalid date"
        try {
            val dateTime = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(d)
            // "M" leaves the month unpadded so it matches the getMMmonth keys, and the output is
            // split on spaces into month, day and year.
            val time = SimpleDateFormat("M dd yyyy", getDefault()).format(dateTime)
            val listName: List<String> = time.split(" ")
            result =
                getMMmonth(listName[0]) + " " + listName[1].toMMNumber() + " ၊ " + listName[2].toMMNumber()
        } catch (e: java.lang.Exception) {
            // unparsable input keeps "Invalid date"
        }
        return result
    }

    fun getMMDayOfWeek(d: String): String {
        var result = "Invalid date"
        try {
            val dateTime = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(d)
            val cal: Calendar = Calendar.getInstance()
            // If the parse returned null, the calendar keeps the current time, so today's weekday
            // is returned.
            if (dateTime != null) {
                cal.time = dateTime
            }
            val dayOfWeek: Int = cal.get(Calendar.DAY_OF_WEEK)
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. Subtracting one sends Sunday
            // to the else branch, and Wednesday, for example, becomes 4 - 1 = "3".
            result = getMMWeekDay((dayOfWeek - 1).toString())
        } catch (e: java.lang.Exception) {
            // unparsable input keeps "Invalid date"
        }
        return result
    }
}
