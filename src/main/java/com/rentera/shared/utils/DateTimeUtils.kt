/*
 * Turns server timestamps into Date values and renders them with Myanmar month names for screens
 * and chart labels. Most helpers parse through parse or customDatePatten, reformat with an
 * unpadded "M" month, index MYANMAR_MONTH with month minus one, and pass day and year text to
 * toMMNumber. Helpers built on getFormattedWithCustom return an empty string when parsing fails,
 * while those built on customDatePatten let ParseException propagate.
 */
package com.rentera.shared.utils

import android.util.Log
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateTimeUtils {
    /**
     * Ordered January to December, so index i holds month i + 1.
     */
    val MYANMAR_MONTH = listOf(
        "ဇန်နဝါရီ", "ဖေဖော်ဝါရီ",  "မတ်", "ဧပြီ",
        "မေ", "ဇွန်", "ဇူလိုင်" , "ဩဂုတ်", "စက်တင်ဘာ",
        "အောက်တိုဘာ" ,  "နိုဝင်ဘာ", "ဒီဇင်ဘာ"
    )
    val ENGLISH_MONTH = listOf("Jan", "Feb", "Mar","Apr","May","Jun","Jul", "Aug","Sep","Oct","Nov","Dec")
    /**
     * Both getters read the clock again on each access.
     */
    val currentTimeMillis get() = System.currentTimeMillis()
    val currentDate: Date get() = Calendar.getInstance().time
    /**
     * Locale.US keeps the digits Latin; the default pattern gives text like "09 - 12 - 2020".
     */
    fun getCurrentDateWithFormat(format: String = "dd - M - yyyy"): String {
        return SimpleDateFormat(format, Locale.US).format(Calendar.getInstance().time)
    }

    /**
     * Keeps the text before the first "T", so "2020-12-09T15:44:09.000Z" gives "2020-12-09".
     */
    fun getDate(date: String) = date.split("T".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
    /**
     * For the same input this takes the part after "T" and cuts it at ".", giving "15:44:09";
     * input without a "T" gives "error".
     */
    fun getTime(date: String) = date.split("T".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        .run {
            if (this.size > 1) this[1].split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
            else "error"
        }

    @Throws(ParseException::class)
    fun parse(date: String): Date {
        // The trailing "z" reads a zone written like "GMT+06:30", so the input's offset is
        // rewritten into that form first.
        val format = "yyyy-MM-dd'T'HH:mm:ss.SSS" + "z"

        val sdf = SimpleDateFormat(format)

        var inputDate = date
        // A trailing "Z" marks UTC and becomes "GMT-00:00".
        if (inputDate.endsWith("Z")) {
            inputDate = inputDate.substring(0, inputDate.length - 1) + "GMT-00:00"
        } else {
            // Other input must end in a six-character offset, so "2020-12-09T15:44:09.000+06:30"
            // becomes "2020-12-09T15:44:09.000GMT+06:30".
            val inset = 6

            val s0 = inputDate.substring(0, inputDate.length - inset)
            val s1 = inputDate.substring(inputDate.length - inset, inputDate.length)

            inputDate = String.format("%sGMT%s", s0, s1)
        }

        return sdf.parse(inputDate)
    }

    // Reformats a parsed date; returns an empty string when parsing fails
    fun getFormattedWithCustom(date: String, format: String = "dd-MM-yyyy"): String {
        try {
            val result = parse(date)
            val sdf = SimpleDateFormat(format)
            return sdf.format(result)
        } catch (e: ParseException) {
            Log.e("Date parse error", e.localizedMessage)
        }
        return ""
    }

    /**
     *
     * 2020-12-09T15:44:09.000Z to ၀၉ ဒီဇင်ဘာ ၂၀၂၀
     *
     * */
    fun toMMDate(date: String): String {
        // Unpadded "M" yields 1–12, hence the minus one; an unparsable date gives an empty
        // string, as toShortMMDate does.
        val dates = getFormattedWithCustom(date, "dd M yyyy").ifEmpty { return "" }.split(" ")
        return String.format(
            "%s %s %s",
            toMMNumber(dates[0]),
            MYANMAR_MONTH[dates[1].toInt() - 1],
            toMMNumber(dates[2])
        )
    }

    fun toShortMMDate(date: String): String {
        // The whole "09.12.2020" string, or an empty string after a failed parse, goes to
        // toMMNumber.
        val dates = getFormattedWithCustom(date, "dd.MM.yyyy")
        return String.format("%s", toMMNumber(dates))
    }

    fun toMMDate(date: Date): String {
        // Formats in the device time zone, giving text like "09 12 2020".
        val dates = SimpleDateFormat("dd M yyyy").format(date).split(" ")
        return String.format(
            "%s %s %s",
            toMMNumber(dates[0]),
            MYANMAR_MONTH[dates[1].toInt() - 1],
            toMMNumber(dates[2])
        )
    }

    /**
     * The default pattern quotes 'Z' as a literal, so its time is read in UTC.
     */
    private fun customDatePatten(date: String, pattern: String = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"): Date {
        // With other patterns the device time zone applies, and malformed input throws
        // ParseException.
        return SimpleDateFormat(pattern, Locale.getDefault()).apply { if (pattern.endsWith("'Z'")) timeZone = TimeZone.getTimeZone("UTC") }.parse(date)!!
    }

    fun toShortMMDate2(date: String): String {
        val dates = customDatePatten(date, "yyyy-MM-dd hh:mm:ss")
        val result = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(dates)
        return String.format("%s", toMMNumber(result))
    }

    fun toMMMonth(date: String): String {
        // "2020-12" parses to December, formats as "12" and selects MYANMAR_MONTH[11].
        val dates = customDatePatten(date,"yyyy-MM")
        val result = SimpleDateFormat("M", Locale.getDefault()).format(dates)
        return String.format("%s", MYANMAR_MONTH[result.toInt() - 1])
    }

    fun getPieChartMonth(date: String): String {
        val dates = customDatePatten(date,"yyyy-MM")
        val result = SimpleDateFormat("M", Locale.getDefault()).format(dates)
        return String.format("%s", MYANMAR_MONTH[result.toInt() - 1]+"လ")
    }

    fun getPieChartDate(date: String): String {
        val dates = customDatePatten(date,"yyyy-MM")
        // "2020-12" formats as "12 2020"; the month reaches toMMNumber as an Int and the year as
        // text.
        val result = SimpleDateFormat("M yyyy", Locale.getDefault()).format(dates)
        val split = result.split(" ")
        return String.format("%s %s",toMMNumber(split[0].toInt()) + "လပိုင်း - ", toMMNumber(split[1]))
    }

    fun getFullLongMMDate(date: String): String {
        // The default pattern reads the input as UTC, so "2020-12-09T15:44:09.000Z" splits into
        // "12", "09" and "2020".
        val dates = customDatePatten(date)
        val result = SimpleDateFormat("M dd yyyy", Locale.getDefault()).format(dates)
        val split = result.split(" ")
        return String.format("%sလ %sရက်, %s", MYANMAR_MONTH[split[0].toInt() - 1],toMMNumber(split[1].toInt()),toMMNumber(split[2]))
    }
}
