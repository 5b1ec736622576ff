/*
 * Gives a lazily created shared instance that reads the display width, plus dp-to-pixel
 * conversion.
 */
package com.rentera.shared.utils

import android.content.Context
import android.content.res.Resources

class ScreenUtils private constructor() {

    fun getScreenWidthPx(): Int = Resources.getSystem().displayMetrics.widthPixels

    companion object {
        private val screenUtils by lazy { ScreenUtils() }

        fun getInstance(): ScreenUtils = screenUtils

        /**
         * A null context falls back to the system density; at density 2.0, 16 dp gives 32.0.
         */
        fun getPixelFromDPI(context: Context?, dp: Float): Float =
            dp * (context?.resources ?: Resources.getSystem()).displayMetrics.density
    }
}
