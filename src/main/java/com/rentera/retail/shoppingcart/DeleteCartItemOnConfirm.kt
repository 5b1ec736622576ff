package com.rentera.retail.shoppingcart

import android.content.DialogInterface

import com.rentera.retail.data.model.CartItem

class DeleteCartItemOnConfirm(private val activity: ShoppingCartActivity, private val data: CartItem) :
    (DialogInterface) -> Unit {

    /**
     * The dialog closes first. The delete call takes only the ids, while removeCartItem
     * receives the whole item.
     */
    override fun invoke(dialog: DialogInterface) {
        dialog.dismiss()
        activity.shoppingCartViewModel.deleteCartItem(data.id, data.cartid)
        activity.shoppingCartViewModel.removeCartItem = data
    }


}
