/*
 * Adds a yes-labelled positive button whose click runs DeleteSuccessConfirm, which reaches the
 * cart fragment through this object's fragment property.
 */
package com.rentera.retail.shoppingcart

import android.content.DialogInterface

import org.jetbrains.anko.AlertBuilder

internal class DeleteSuccessAlert(val fragment: ShoppingCartFragment) : (AlertBuilder<DialogInterface>) -> Unit {
    override fun invoke(alert: AlertBuilder<DialogInterface>) =
        with(alert) {
            positiveButton(android.R.string.yes, DeleteSuccessConfirm(this@DeleteSuccessAlert))
        }
}
