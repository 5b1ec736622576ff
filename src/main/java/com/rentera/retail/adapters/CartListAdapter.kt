/*
 * Supplies CartViewHolder rows for CartItem data, inflated from list_item_cart, the same layout
 * AddToCartAdapter uses, but here with no callbacks.
 */
package com.rentera.retail.adapters

import android.content.Context
import android.view.ViewGroup
import com.rentera.retail.R
import com.rentera.retail.data.model.CartItem
import com.rentera.retail.viewholders.CartViewHolder
import com.rentera.shared.adapters.BaseRecyclerAdapter

class CartListAdapter(context: Context) : BaseRecyclerAdapter<CartViewHolder, CartItem>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CartViewHolder {
        val view = mLayoutInflater.inflate(R.layout.list_item_cart, parent, false)
        return CartViewHolder(view)
    }

    /**
     * Falls back to zero rows while mData is null, so the list stays empty.
     */
    override fun getItemCount(): Int {
        return mData?.size ?: 0
    }

    override fun onBindViewHolder(holder: CartViewHolder, position: Int) {
    }
}
