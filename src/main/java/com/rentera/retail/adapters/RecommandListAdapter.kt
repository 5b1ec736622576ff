/*
 * Shows recommended products in a RecyclerView with RecommandListViewHolder rows. It inflates the
 * same list_item_promotion_product layout as the promotion list, so both lists share one row
 * design.
 */
package com.rentera.retail.adapters

import android.content.Context
import android.view.ViewGroup
import com.rentera.retail.R
import com.rentera.retail.data.model.Product
import com.rentera.retail.viewholders.RecommandListViewHolder
import com.rentera.shared.adapters.BaseRecyclerAdapter

class RecommandListAdapter(context: Context, private val onItemClick:(Product) -> Unit) : BaseRecyclerAdapter<RecommandListViewHolder, Product>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommandListViewHolder {
        return RecommandListViewHolder(mLayoutInflater.inflate(R.layout.list_item_promotion_product,parent,false),onItemClick)
    }

    override fun onBindViewHolder(holder: RecommandListViewHolder, position: Int) {
        // mData must be set before any row is bound, or this throws.
        holder.bind(mData!![position])
    }
}
