/*
 * Adds a single positive button with the platform yes label that closes the alert through
 * DismissDialogListFail.
 */
package com.rentera.retail.shoppingcart

import android.content.DialogInterface

import org.jetbrains.anko.AlertBuilder

object ListFailAlert : (AlertBuilder<out DialogInterface>) -> Unit {

    override fun invoke(alert: AlertBuilder<out DialogInterface>) {
        alert.positiveButton(android.R.string.yes, DismissDialogListFail)
    }

}
