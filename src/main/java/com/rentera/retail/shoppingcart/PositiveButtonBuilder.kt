/*
 * Adds a yes button to an Anko alert; tapping it only dismisses the dialog, through
 * DismissPositiveAction.
 */
package com.rentera.retail.shoppingcart

import android.content.DialogInterface
import org.jetbrains.anko.AlertBuilder

object PositiveButtonBuilder : (AlertBuilder<DialogInterface>) -> Unit {
    override fun invoke(confirm: AlertBuilder<DialogInterface>) {
        confirm.positiveButton(android.R.string.yes, DismissPositiveAction)
    }
}
