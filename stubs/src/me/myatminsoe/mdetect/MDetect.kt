// Stand-in for the mdetect library (me.myatminsoe.mdetect), which no registry here serves: only the
// members this app calls. The device is not rebuilt: the host the app runs on (Robolectric) renders
// Unicode Myanmar, so isUnicode() answers true. Zawgyi/Unicode conversion is handed on to the served
// com.google.myanmartools transliterators (Rabbit).
package me.myatminsoe.mdetect

import android.content.Context

object MDetect {

    private var initialized = false

    fun init(context: Context) {
        initialized = true
    }

    fun isUnicode(): Boolean {
        if (!initialized) throw UnsupportedOperationException("MDetect was not initialized.")
        return true
    }

    /**
     * Unicode text as the device shows it: unchanged on a Unicode device, else in Zawgyi.
     */
    fun getText(text: String): String = if (isUnicode()) text else Rabbit.uni2zg(text)
}
