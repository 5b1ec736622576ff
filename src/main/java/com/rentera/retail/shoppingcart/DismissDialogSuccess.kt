/*
 * The positive button action of SuccessAlert; it only dismisses the given dialog.
 */
package com.rentera.retail.shoppingcart

import android.content.DialogInterface

object DismissDialogSuccess : (DialogInterface) -> Unit {

    override fun invoke(dialog: DialogInterface) {
        dialog.dismiss()
    }

}
