/*
 * Adds a positive button, labelled with the platform yes string, that closes the alert through
 * DeleteFailDismiss.
 */
package com.rentera.retail.shoppingcart

import android.content.DialogInterface

import org.jetbrains.anko.AlertBuilder

internal object DeleteFailAlert : (AlertBuilder<DialogInterface>) -> Unit {
    override fun invoke(alert: AlertBuilder<DialogInterface>) =
            with(alert) {
                positiveButton(android.R.string.yes, DeleteFailDismiss)
            }
}
