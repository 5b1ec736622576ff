/*
 * Click handler wired by CheckPromoCodeSubmitSuccess1Alert; it dismisses the dialog and nothing
 * else.
 */
package com.rentera.retail.shoppingcart

import android.content.DialogInterface

object CheckPromoCodeSubmitSuccess1Dismiss : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        dialog.dismiss()
    }
}
