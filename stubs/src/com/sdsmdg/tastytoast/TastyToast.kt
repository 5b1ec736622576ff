// Stand-in for the TastyToast library (com.sdsmdg.tastytoast), which no registry here serves;
// written for this build. It shows a plain Android toast; the type picks no icon or colour.
package com.sdsmdg.tastytoast

import android.content.Context
import android.widget.Toast

object TastyToast {
    const val LENGTH_SHORT = 0
    const val LENGTH_LONG = 1

    const val SUCCESS = 1
    const val WARNING = 2
    const val ERROR = 3
    const val INFO = 4
    const val DEFAULT = 5
    const val CONFUSING = 6

    /** Shows [msg] at once and returns the toast. */
    @JvmStatic
    fun makeText(context: Context, msg: String, length: Int, type: Int): Toast =
        Toast.makeText(context, msg, if (length == LENGTH_LONG) Toast.LENGTH_LONG else Toast.LENGTH_SHORT)
            .apply { show() }
}
