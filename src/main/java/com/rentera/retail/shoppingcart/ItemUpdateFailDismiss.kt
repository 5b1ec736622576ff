/*
 * Click handler that only dismisses the dialog passed to it.
 */
package com.rentera.retail.shoppingcart

import android.content.DialogInterface

internal object ItemUpdateFailDismiss : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) = dialog.dismiss()
}
