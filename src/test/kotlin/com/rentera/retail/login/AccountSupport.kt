package com.rentera.retail.login

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.rentera.shared.utils.MMFontUtils
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Test helpers of the account screens. */

/** Stores a confirmed text encoding, as the language screen does, so screens open without it. */
fun confirmEncoding(unicode: Boolean = true) {
    RuntimeEnvironment.getApplication()
        .getSharedPreferences(MMFontUtils::class.java.name, Context.MODE_PRIVATE).edit()
        .putBoolean("KEY_IS_SAMSUNG_UNICODE", unicode).putBoolean("KEY_IS_SAMSUNG_ENCODING_CONFIRMED", true).commit()
}

/** Starts the screen as Android does: one that finishes in onCreate goes no further. */
inline fun <reified T : Activity> start(intent: Intent? = null): T {
    val controller = Robolectric.buildActivity(T::class.java, intent).create()
    if (!controller.get().isFinishing) controller.start().postCreate(null).resume().visible()
    return controller.get()
}

/** The screen this one started last, by class name (null when none). */
fun Activity.started(): String? = shadowOf(this).nextStartedActivity?.component?.className

fun latestDialog(): Dialog? = ShadowDialog.getLatestDialog()

fun Dialog.message(): String = findViewById<TextView>(android.R.id.message).text.toString()

fun Dialog.press(which: Int = DialogInterface.BUTTON_POSITIVE) {
    val button = (this as? android.app.AlertDialog)?.getButton(which)
        ?: (this as androidx.appcompat.app.AlertDialog).getButton(which)
    button.performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

inline fun <reified V : View> Activity.v(id: Int): V = findViewById(id)

inline fun <reified V : View> View.v(id: Int): V = findViewById(id)
