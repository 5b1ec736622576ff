/*
 * Dialog callback that only dismisses; PositiveButtonBuilder attaches it to a yes button.
 */
package com.rentera.retail.shoppingcart

import android.content.DialogInterface

object DismissPositiveAction : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        dialog.dismiss()
    }
}
