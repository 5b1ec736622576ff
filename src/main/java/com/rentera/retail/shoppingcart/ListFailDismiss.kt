/*
 * Click handler that dismisses the dialog it receives, nothing else.
 */
package com.rentera.retail.shoppingcart

import android.content.DialogInterface

internal object ListFailDismiss : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) = dialog.dismiss()
}
