/*
 * Adds a single positive button, using the system yes string, that closes this alert through
 * CheckPromoCodeSubmitSuccess1Dismiss.
 */
package com.rentera.retail.shoppingcart

import android.content.DialogInterface

import org.jetbrains.anko.AlertBuilder

object CheckPromoCodeSubmitSuccess1Alert : (AlertBuilder<DialogInterface>) -> Unit {
    override fun invoke(alert: AlertBuilder<DialogInterface>) {
        alert.positiveButton(android.R.string.yes, CheckPromoCodeSubmitSuccess1Dismiss)
    }
}
