/*
 * Asks for confirmation before removing a cart row, with Myanmar text converted to Zawgyi when the
 * device lacks Unicode support. Confirming dismisses the dialog, asks the view model to delete the
 * item by id and cart id, and then records the item as removeCartItem. Cancelling only dismisses
 * the dialog.
 */
package com.rentera.retail.shoppingcart

import android.content.DialogInterface
import android.view.View
import com.rentera.retail.data.model.CartItem
import com.rentera.shared.utils.MMFontUtils
import com.rentera.shared.utils.showDialogWithOkAndCancel

class DeleteClickListener(
    private val bindAction: BindCartItemAction,
    private val itemView: View,
    private val data: CartItem
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val supportUnicode = MMFontUtils.isSupportUnicode(itemView.context)
        var deleteTitle = "သတိပေးချက်"
        var deleteMessage = "ဤပစ္စည်းကို မ၀ယ်ယူတော့မှာ သေချာပါသလား။"
        // Convert to Zawgyi when the device cannot render Unicode Myanmar text
        if (!supportUnicode) {
            deleteTitle = MMFontUtils.uni2zg(deleteTitle)
            deleteMessage = MMFontUtils.uni2zg(deleteMessage)
        }
        // Builds the confirm callback as an object capturing this listener's CartItem, so the
        // confirmed delete targets the row that was tapped.
        fun confirmDeleteAction() =
            object : (DialogInterface) -> Unit {
                override fun invoke(dialog: DialogInterface) {
                    dialog.dismiss()
                    bindAction.fragment.shoppingCartViewModel.deleteCartItem(data.id, data.cartid)
                    bindAction.fragment.shoppingCartViewModel.removeCartItem = data
                }
            }

        bindAction.fragment.showDialogWithOkAndCancel(deleteTitle,
            deleteMessage,
            "သေချာပါသည်။",
            "မဖျက်တော့ပါ။",
            confirmDeleteAction(),
            DismissDialogAction
        )
    }
}
