/*
 * Shows the shopping cart in a DiffUtil-backed list adapter. Each ShoppingCartViewHolder gets the
 * quantity-update and delete callbacks, so row actions report back with the affected CartItem.
 */
package com.rentera.retail.adapters

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.rentera.retail.R
import com.rentera.retail.data.api.request.CartUpdateRequest
import com.rentera.retail.data.model.CartItem
import com.rentera.retail.viewholders.ShoppingCartViewHolder
import com.rentera.shared.components.BaseListAdapter

class ShoppingCartListAdapter(
    context: Context,
    val updateQty: (CartUpdateRequest, CartItem) -> Unit,
    val deleteItem: (CartItem) -> Unit,
): BaseListAdapter<ShoppingCartViewHolder, CartItem>(
    context,
    diffCallback = object : DiffUtil.ItemCallback<CartItem>() {
        /**
         * Rows count as the same entry only when both id and productid match, so a changed
         * productid is handled as a removal plus an insertion.
         */
        override fun areItemsTheSame(oldItem: CartItem, newItem: CartItem) =
            oldItem.id == newItem.id
                    && oldItem.productid == newItem.productid

        override fun areContentsTheSame(oldItem: CartItem, newItem: CartItem): Boolean {
            // Uses CartItem's equals, so a row rebinds whenever equals reports a change.
            return oldItem == newItem

        }
    }
) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):ShoppingCartViewHolder =
        ShoppingCartViewHolder(mLayoutInflater.inflate(R.layout.list_item_cart, parent,false), updateQty, deleteItem)
}
