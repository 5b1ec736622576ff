/*
 * Click handler that dismisses the dialog it is given.
 */
package com.rentera.retail.shoppingcart

import android.content.DialogInterface

internal object FailDismiss : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) = dialog.dismiss()
}
