/*
 * Builds wholesale product rows by inflating the shared product item layout into
 * WholeSaleProductViewHolder. Every holder receives the same no-argument click callback.
 */
package com.rentera.retail.adapters

import android.content.Context
import android.view.ViewGroup
import com.rentera.retail.R
import com.rentera.retail.viewholders.WholeSaleProductViewHolder
import com.rentera.retail.vos.ProductVO
import com.rentera.shared.adapters.BaseRecyclerAdapter

class WholesaleProductListAdapter(
    context: Context,
    private val onItemClick: () -> Unit
) : BaseRecyclerAdapter<WholeSaleProductViewHolder, ProductVO>(context) {
    /**
     * Each holder gets the same onItemClick, so a click does not tell the callback which row was
     * tapped.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WholeSaleProductViewHolder {
        val view = mLayoutInflater.inflate(R.layout.list_item_product, parent, false)
        return WholeSaleProductViewHolder(view, onItemClick)
    }

    override fun getItemCount(): Int {
        return 18
    }

    override fun onBindViewHolder(holder: WholeSaleProductViewHolder, position: Int) {

    }

}
