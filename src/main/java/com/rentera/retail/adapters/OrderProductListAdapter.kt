/*
 * Creates OrderProductViewHolder rows inflated from list_item_order_product for ProductVO data.
 * The holder gets only the view, with no callbacks or other state passed in from the adapter.
 */
package com.rentera.retail.adapters

import android.content.Context
import android.view.ViewGroup
import com.rentera.retail.R
import com.rentera.retail.viewholders.OrderProductViewHolder
import com.rentera.retail.vos.ProductVO
import com.rentera.shared.adapters.BaseRecyclerAdapter

class OrderProductListAdapter(context: Context): BaseRecyclerAdapter<OrderProductViewHolder, ProductVO>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderProductViewHolder {
        val view = mLayoutInflater.inflate(R.layout.list_item_order_product, parent, false)
        return OrderProductViewHolder(view)
    }

    override fun getItemCount(): Int =2

    override fun onBindViewHolder(holder: OrderProductViewHolder, position: Int) {
    }
}
