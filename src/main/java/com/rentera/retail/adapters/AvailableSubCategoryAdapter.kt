/*
 * Inflates list_item_available_sub_category rows for AvailableSubCategoryVO data on a plain
 * recycler adapter with no diffing. Each holder gets the onTapBrands callback so it can report
 * back with two strings.
 */
package com.rentera.retail.adapters

import android.content.Context
import android.view.ViewGroup
import com.rentera.retail.R
import com.rentera.retail.viewholders.AvailableSubCategoryViewHolder
import com.rentera.retail.vos.AvailableSubCategoryVO
import com.rentera.shared.adapters.BaseRecyclerAdapter

class AvailableSubCategoryAdapter(
    c: Context,
    private val onTapBrands: (String,String) -> Unit
) : BaseRecyclerAdapter<AvailableSubCategoryViewHolder, AvailableSubCategoryVO>(c) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AvailableSubCategoryViewHolder {
        val view = mLayoutInflater.inflate(R.layout.list_item_available_sub_category, parent, false)
        return AvailableSubCategoryViewHolder(view, onTapBrands)
    }

    override fun onBindViewHolder(holder: AvailableSubCategoryViewHolder, position: Int) {
        // When mData is null the holder is left unbound.
        mData?.let {
            holder.bind(it[position])
        }
    }
}
