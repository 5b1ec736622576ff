/*
 * Dialog callback that removes the view model's removeCartItem from cartList, refreshes the cart
 * count and the activity's item total, then either reloads the cart from the stored cart id or,
 * when no items remain, puts the screen into its empty state. The dialog argument itself is not
 * used.
 */
package com.rentera.retail.shoppingcart

import android.content.DialogInterface
import com.rentera.retail.R
import com.rentera.retail.utils.PreferenceUtil
import com.rentera.shared.components.MMTextView
import com.rentera.shared.rvset.SmartRecyclerView
import com.rentera.shared.utils.update
import com.rentera.shared.utils.info

class RenderShoppingCartDeleteSuccessDismiss : (DialogInterface) -> Unit {
    /**
     * Screen whose view model and views this callback changes; it is fixed at construction.
     */
    private val activity: ShoppingCartActivity

    constructor(activity: ShoppingCartActivity) : super() {
        this.activity = activity
    }

    override fun invoke(dialog: DialogInterface) {
        // If removeCartItem is not in the list, nothing is removed, but every step below still
        // runs.
        activity.shoppingCartViewModel.cartList.remove(activity.shoppingCartViewModel.removeCartItem)
        activity.shoppingCartViewModel.updateCartCount()
        activity.info("CARTLIST ==> ${activity.shoppingCartViewModel.cartList}")
        activity.bindTotalItemInCart(activity.shoppingCartViewModel.cartList.size)
        if(!activity.shoppingCartViewModel.cartList.isEmpty()) {
            // Reloads using the saved cart id, or an empty string when none is stored.
            activity.shoppingCartViewModel.loadCartList(PreferenceUtil.getCartId() ?: "")
        } else {
            // Last item gone: the total label and totalPrice are set to zero, the stored count is
            // reset and the list view is refreshed with the empty list.
            activity.showEmptyView()
            activity.findViewById<MMTextView>(R.id.tvTotalPrice).text = "0 ကျပ် "
            activity.shoppingCartViewModel.totalPrice.value = 0
            PreferenceUtil.resetCartCount()
            activity.findViewById<SmartRecyclerView>(R.id.rv_cart).update(activity.shoppingCartViewModel.cartList)
            activity.findViewById<SmartRecyclerView>(R.id.rv_cart).adapter?.notifyDataSetChanged()
        }
    }
}
