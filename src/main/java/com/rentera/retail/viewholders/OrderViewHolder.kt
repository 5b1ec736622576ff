/*
 * Holds an order row that ignores its OrderVO when binding and calls onItemClick with no arguments
 * when onClick fires.
 */
package com.rentera.retail.viewholders

import android.view.View
import com.rentera.shared.viewholders.BaseViewHolder
import com.rentera.shared.vos.OrderVO

class OrderViewHolder(itemView: View, private val onItemClick:(()->Unit)):BaseViewHolder<OrderVO>(itemView){

    override fun onClick(v: View?) {
        onItemClick()
    }

    override fun bind(data: OrderVO) {

    }
}
