/*
 * Dialog callback that only dismisses; it serves as the delete confirmation's cancel action.
 */
package com.rentera.retail.shoppingcart

import android.content.DialogInterface

object DismissDialogAction : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        dialog.dismiss()
    }
}
