/*
 * A dialog callback that dismisses the dialog first and then calls hideEmptyView on the shopping
 * cart activity.
 */
package com.rentera.retail.shoppingcart

import android.content.DialogInterface

class DismissAndHideEmptyView(private val activity: ShoppingCartActivity) : (DialogInterface) -> Unit {

    override fun invoke(dialog: DialogInterface) {
        dialog.dismiss()
        activity.hideEmptyView()
    }

}
