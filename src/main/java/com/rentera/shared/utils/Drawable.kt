/*
 * Tints an ImageView's drawable from a colour string, and falls back to yellow when
 * Color.parseColor rejects it.
 */
package com.rentera.shared.utils

import android.widget.ImageView
import androidx.core.graphics.drawable.DrawableCompat

fun ImageView.iconTintColor(color: String) {
    try {
        DrawableCompat.setTint(this.drawable, android.graphics.Color.parseColor(color));
    } catch(e: IllegalArgumentException) {
        DrawableCompat.setTint(this.drawable, android.graphics.Color.YELLOW);
    }
}
