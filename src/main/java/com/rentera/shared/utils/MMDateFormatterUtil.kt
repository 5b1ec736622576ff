/*
 * Turns each ASCII digit of the date into a Myanmar digit before the token swap, so any digit in
 * oldToken must already be in Myanmar form.
 */
package com.rentera.shared.utils

object MMDateFormatterUtil {

    fun toMMDate(date: String, oldToken:String, newToken:String): String {
        var mmDate = ""
        date.forEach { c ->
            mmDate += MMTextConveter.convertToMyanmarText("$c")
        }

        return mmDate.replace(oldToken,newToken)
    }

}
