/*
 * Adds a yes-labelled positive button to an Anko alert that closes it through FailDismiss.
 */
package com.rentera.retail.shoppingcart

import android.content.DialogInterface

import org.jetbrains.anko.AlertBuilder

internal object FailAlert : (AlertBuilder<DialogInterface>) -> Unit {
    override fun invoke(alert: AlertBuilder<DialogInterface>) =
            with(alert) {
                positiveButton(android.R.string.yes, FailDismiss)
            }
}
