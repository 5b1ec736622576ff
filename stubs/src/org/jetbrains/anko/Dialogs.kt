// Stand-in for the Anko Commons library (org.jetbrains.anko), which no registry here serves;
// written for this build from the app's calls: alert {} over Android's own AlertDialog.
package org.jetbrains.anko

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface

interface AlertBuilder<out D : DialogInterface> {
    var isCancelable: Boolean
    fun positiveButton(buttonTextResource: Int, onClicked: (dialog: D) -> Unit)
    fun show(): D
}

class AndroidAlertBuilder(ctx: Context) : AlertBuilder<DialogInterface> {
    internal val builder = AlertDialog.Builder(ctx)

    /**
     * Reading isCancelable in this stub returns the last value set, true by default; in Anko the
     * getter cannot be used, and only setting it works.
     */
    override var isCancelable: Boolean = true
        set(value) {
            field = value
            builder.setCancelable(value)
        }

    override fun positiveButton(buttonTextResource: Int, onClicked: (dialog: DialogInterface) -> Unit) {
        builder.setPositiveButton(buttonTextResource) { dialog, _ -> onClicked(dialog) }
    }

    override fun show(): DialogInterface = builder.show()
}

fun Context.alert(
    message: CharSequence,
    title: CharSequence? = null,
    init: (AlertBuilder<DialogInterface>.() -> Unit)? = null
): AlertBuilder<DialogInterface> = AndroidAlertBuilder(this).apply {
    if (title != null) builder.setTitle(title)
    builder.setMessage(message)
    if (init != null) init()
}

fun AlertBuilder<*>.okButton(handler: (dialog: DialogInterface) -> Unit) =
    positiveButton(android.R.string.ok, handler)

fun AlertBuilder<*>.yesButton(handler: (dialog: DialogInterface) -> Unit) =
    positiveButton(android.R.string.yes, handler)
