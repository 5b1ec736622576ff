/*
 * Click handler that dismisses whichever dialog it receives.
 */
package com.rentera.retail.shoppingcart

import android.content.DialogInterface

internal object DeleteFailDismiss : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) = dialog.dismiss()
}
