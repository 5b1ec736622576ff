/*
 * When the delete-success dialog is confirmed, removes the chosen item from the view model's cart
 * list and refreshes the cart count and recycler view. It then either recomputes and shows the
 * total and delivery price, or shows the empty-cart message with zero prices and resets the stored
 * count.
 */
package com.rentera.retail.shoppingcart

import android.content.DialogInterface
import android.view.View.GONE
import android.view.View.VISIBLE

import com.rentera.retail.R
import com.rentera.retail.utils.PreferenceUtil
import com.rentera.shared.components.MMTextView
import com.rentera.shared.rvset.SmartRecyclerView
import com.rentera.shared.utils.info
import com.rentera.shared.utils.thousandSeparator
import com.rentera.shared.utils.toMMNumber
import com.rentera.shared.utils.update

internal class DeleteSuccessConfirm(
    private val alert: DeleteSuccessAlert
) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface): Unit = with(alert.fragment) {
        // Removes the item held in removeCartItem; the list must change before the count and the
        // recycler view are refreshed.
        shoppingCartViewModel.cartList.remove(shoppingCartViewModel.removeCartItem)
        shoppingCartViewModel.updateCartCount()

        context?.info("CARTLIST ==> ${shoppingCartViewModel.cartList}")
        view!!.findViewById<SmartRecyclerView>(R.id.rv_cart).update(shoppingCartViewModel.cartList)
        view!!.findViewById<SmartRecyclerView>(R.id.rv_cart).adapter?.notifyDataSetChanged()
        if (shoppingCartViewModel.cartList.isNotEmpty()) {
            view!!.findViewById<MMTextView>(R.id.tv_empty_cart_list).visibility = GONE
            // Rebuilds the total from zero by adding each remaining item's total, so items of 1500
            // and 2500 give 4000.
            shoppingCartViewModel.totalPrice.value = 0
            shoppingCartViewModel.cartList.forEach {
                shoppingCartViewModel.totalPrice.value =
                    shoppingCartViewModel.totalPrice.value?.plus(it.total)
            }
            view!!.findViewById<MMTextView>(R.id.total_price).text = "${
                shoppingCartViewModel.totalPrice.value?.thousandSeparator()?.toMMNumber()
            } ကျပ် "


            view!!.findViewById<MMTextView>(R.id.delivery_price).text = "${
                shoppingCartViewModel.deliveryCharge.value?.thousandSeparator()?.toMMNumber()
            } ကျပ် "
        } else {
            view!!.findViewById<MMTextView>(R.id.tv_empty_cart_list).visibility = VISIBLE
            view!!.findViewById<MMTextView>(R.id.total_price).text = "0 ကျပ် "
            view!!.findViewById<MMTextView>(R.id.delivery_price).text = "0 ကျပ် "

            // The persisted cart count is cleared only when the cart ends up empty.
            PreferenceUtil.resetCartCount()
        }
    }
}
