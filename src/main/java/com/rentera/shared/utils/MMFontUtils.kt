/*
 * Chooses between Unicode and Zawgyi for Myanmar text and converts between the two with Rabbit.
 * isSupportUnicode is the single decision point, and the snackbar helper consults it before
 * converting; the uni2zg and zg2uni methods always convert.
 */
package com.rentera.shared.utils

import android.content.Context
import android.view.MenuItem
import android.widget.TextView
import com.google.android.material.snackbar.Snackbar
import me.myatminsoe.mdetect.MDetect
import me.myatminsoe.mdetect.Rabbit

/**
 * Myanmar text in Unicode or Zawgyi: the encoding chosen on the language screen, else the one the
 * device renders.
 */
object MMFontUtils {

    /**
     * Both keys live in a private preferences file named after this class.
     */
    private const val KEY_IS_SAMSUNG_UNICODE = "KEY_IS_SAMSUNG_UNICODE"
    private const val KEY_IS_SAMSUNG_ENCODING_CONFIRMED = "KEY_IS_SAMSUNG_ENCODING_CONFIRMED"

    fun isSupportUnicode(context: Context?): Boolean {
        val preferences =
            context?.getSharedPreferences(MMFontUtils::class.java.name, Context.MODE_PRIVATE)
        // The stored flag counts only once the confirmed flag is true; a null context or an
        // unconfirmed choice falls back to MDetect.
        return if (preferences?.getBoolean(KEY_IS_SAMSUNG_ENCODING_CONFIRMED, false) == true)
            preferences.getBoolean(KEY_IS_SAMSUNG_UNICODE, false)
        else MDetect.isUnicode()
    }

    fun uni2zg(text: String): String = Rabbit.uni2zg(text)

    fun uni2zg(text: String, menuItem: MenuItem) {
        menuItem.title = uni2zg(text)
    }

    fun zg2uni(text: String): String = Rabbit.zg2uni(text)

    fun applyMMFontToSnackBar(snackbar: Snackbar) {
        if (!isSupportUnicode(snackbar.context)) {
            val textView =
                snackbar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
            // Converts the text already set, so it must run after the text is set and only once.
            textView.text = uni2zg(textView.text.toString())
        }
    }
}
