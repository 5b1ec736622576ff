/*
 * Maps ASCII digits to Myanmar digits, and strips digits of either script; every other character
 * passes through unchanged.
 */
package com.rentera.shared.utils

object MMTextConveter {

    fun convertToMyanmarText(englishText: String): String {
        var myanmarText = ""
        englishText.forEach { char ->
            myanmarText += when (char) {
                '1' -> "၁"
                '2' -> "၂"
                '3' -> "၃"
                '4' -> "၄"
                '5' -> "၅"
                '6' -> "၆"
                '7' -> "၇"
                '8' -> "၈"
                '9' -> "၉"
                '0' -> "၀"
                else -> char
            }
        }
        return myanmarText
    }

    fun removeDigit(string: String): String {
        var newString = ""
        string.forEach {
            when (it) {
                '1','၁','2','၂','3','၃','4','၄','5','၅','6','၆','7','၇','8','၈','9','၉','0','၀' -> {}
                else -> newString += it
            }
        }
        return newString
    }
}
