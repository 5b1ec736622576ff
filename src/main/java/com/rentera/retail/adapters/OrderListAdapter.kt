/*
 * Creates OrderViewHolder rows from list_item_order for OrderVO data and gives each holder the
 * same no-argument onItemClick callback, so the callback itself receives nothing that identifies
 * an order.
 */
package com.rentera.retail.adapters

import android.content.Context
import android.view.ViewGroup
import com.rentera.retail.R
import com.rentera.retail.viewholders.OrderViewHolder
import com.rentera.shared.adapters.BaseRecyclerAdapter
import com.rentera.shared.vos.OrderVO

class OrderListAdapter(context: Context, private val onItemClick:() ->Unit): BaseRecyclerAdapter<OrderViewHolder, OrderVO>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
        val view = mLayoutInflater.inflate(R.layout.list_item_order, parent, false)
        return OrderViewHolder(view,onItemClick)
    }

    override fun getItemCount(): Int =4

    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {

    }

}
