/*
 * Shows promotion products in a RecyclerView, inflating list_item_promotion_product for every row
 * and giving each PromotionProductViewHolder the click callback, so a tap reports its Product.
 */
package com.rentera.retail.adapters

import android.content.Context
import android.view.ViewGroup
import com.rentera.retail.R
import com.rentera.retail.data.model.Product
import com.rentera.retail.viewholders.PromotionProductViewHolder
import com.rentera.shared.adapters.BaseRecyclerAdapter

class PromotionProductListAdapter(context: Context, private val onItemClick: (Product) -> Unit) : BaseRecyclerAdapter<PromotionProductViewHolder, Product>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PromotionProductViewHolder {
        return PromotionProductViewHolder(mLayoutInflater.inflate(R.layout.list_item_promotion_product,parent, false), onItemClick)
    }

    override fun onBindViewHolder(holder: PromotionProductViewHolder, position: Int) {
       // Throws if mData is still null when a row is bound.
       holder.bind(mData!![position])
    }

}
