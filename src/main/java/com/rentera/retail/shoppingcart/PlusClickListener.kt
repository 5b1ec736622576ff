/*
 * Raises the bound item's quantity by one and shows the new value in the row. It then sends the
 * item's ids, prices and new quantity to the view model, together with the stored user id and cart
 * id.
 */
package com.rentera.retail.shoppingcart

import android.view.View
import com.rentera.retail.R
import com.rentera.retail.data.api.request.CartUpdateRequest
import com.rentera.retail.data.api.request.UpdateItemQty
import com.rentera.retail.data.model.CartItem
import com.rentera.retail.utils.PreferenceUtil
import com.rentera.shared.components.MMTextView

class PlusClickListener(
    private val bindAction: BindCartItemAction, private val itemView: View,
    private val data: CartItem
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // There is no upper bound here; the quantity grows on every tap, and the CartItem shared
        // with the binder is changed in place.
        data.qty += 1
        itemView.findViewById<MMTextView>(R.id.tv_stock_quantity).text = data.qty.toString()
        val update = UpdateItemQty(
            data.id,
            data.wholesaleid,
            data.productid,
            data.saleprice,
            data.discountprice,
            data.discountPercent,
            data.qty
        )

        val cartUpdate =
            CartUpdateRequest(update, PreferenceUtil.getUser()?.id ?: "",PreferenceUtil.getCartId())

        bindAction.fragment.shoppingCartViewModel.updateCartItemQty(cartUpdate)

    }
}
