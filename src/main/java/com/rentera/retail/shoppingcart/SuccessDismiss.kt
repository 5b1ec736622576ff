/*
 * Click handler that simply dismisses the dialog it is given.
 */
package com.rentera.retail.shoppingcart

import android.content.DialogInterface

internal object SuccessDismiss : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) = dialog.dismiss()
}
