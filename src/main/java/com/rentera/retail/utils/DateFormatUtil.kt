/*
 * Turns timestamps of the form yyyy-MM-dd'T'HH:mm:ss.SSS'Z' into display strings: a dotted
 * day.month.year, a month-name date, or a weekday name. Each public method parses the input as
 * UTC, then formats it or reads its fields in the device's default time zone, and maps digits or
 * names through toMMNumber or the private lookup tables. Any exception leaves the fixed text
 * "Invalid date" as the result.
 */
package com.rentera.retail.utils

import com.rentera.shared.utils.toMMNumber
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

object DateFormatUtil {

    fun getMMDateFormatWithDot(strDate: String):String {

        var data =  "Invalid date"
        try {

            // The quoted 'Z' is matched as a literal, so the parser's zone is set to UTC to read
            // the time as UTC. Any parse failure leaves "Invalid date".
            val objSDF = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
            objSDF.timeZone = TimeZone.getTimeZone("UTC")
            val objDate = objSDF.parse(strDate)
            // Formatting uses the default zone, so near midnight the shown day can differ from the
            // UTC day in the input.
            data = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(objDate).toMMNumber()



        }catch (x:Exception){}

        return data

    }

    /**
     * Keys are Calendar.DAY_OF_WEEK minus one: Monday (2) becomes "1" through Saturday (7) as "6",
     * and Sunday (1) becomes "0", which falls to the else branch.
     */
    private fun getMMWeekDay(day:String) : String{
        when(day){

            "1" -> return "\u1010\u1014\u1004\u103a\u1039\u101c\u102c"
            "2" -> return "အင်္ဂါ"
            "3" -> return "\u1017\u102f\u1012\u1039\u1013\u101f\u1030\u1038"
            "4" -> return "ကြာသပတေး"
            "5" -> return "သောကြာ"
            "6" -> return "စနေ"

            else -> {
                return "တနင်္ဂနွေ"
            }
        }

        }

    private fun getMMmonth(month:String) : String{

        when(month){

            "1" -> return "ဇန်နဝါရီ"
            "2" -> return "ဖေဖော်ဝါရီ"
            "3" -> return "မတ်"
            "4" -> return "ဧပြီ"
            "5" -> return "မေ"
            "6" -> return "ဇွန်"
            "7" -> return "ဇူလိုင်"
            "8" -> return "ဩဂုတ်"
            "9" -> return "စက်တင်ဘာ"
            "10" -> return "အောက်တိုဘာ"
            "11" -> return "\u1014\u102d\u102f\u1040\u1004\u103a\u1018\u102c"

            else -> {
                return "ဒီဇင်ဘာ"
            }
        }

    }
    fun getNotiDateFormat(strDate: String):String {

        var data =  "Invalid date"
        try {

            val objSDF = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
            objSDF.timeZone = TimeZone.getTimeZone("UTC")
            val objDate = objSDF.parse(strDate)
            // Pattern M is unpadded, giving "1" to "12" to match getMMmonth's keys, where "12"
            // reaches the else branch; dd keeps a leading zero.
            val convert = SimpleDateFormat("M dd yyyy", Locale.getDefault()).format(objDate)
            val value =convert.split(" ")
            data =getMMmonth(value[0])+" "+value[1].toMMNumber()+" \u104a "+value[2].toMMNumber()



        }catch (x:Exception){}

        return data

    }

    fun getMMDayOfWeek(strDate : String) : String{

        var data =  "Invalid date"
        try {

            val objSDF = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
            objSDF.timeZone = TimeZone.getTimeZone("UTC")
            val objDate = objSDF.parse(strDate)


            val cal =Calendar.getInstance()
            // Falls back to the current time if parse yields null; the calendar then reads the
            // weekday in the default zone.
            cal.time=objDate?:cal.time

            val objDayOfWeek = cal[Calendar.DAY_OF_WEEK]
            data= getMMWeekDay((objDayOfWeek -1).toString())





        }catch (x:Exception){}

        return data


    }
}
