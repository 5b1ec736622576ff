/*
 * Shows AvailableCategoryVO rows in list_item_available_category views and diffs them by
 * sub-category id. Each holder is built with one shared view pool and the two callbacks, so taps
 * flow out to the callers' lambdas as string arguments.
 */
package com.rentera.retail.adapters

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.rentera.retail.R
import com.rentera.retail.viewholders.AvailableCategoryViewHolder
import com.rentera.retail.vos.AvailableCategoryVO
import com.rentera.shared.components.BaseListAdapter

class AvailableCategoryAdapter(
    c: Context,
    private val onClick:(String,String,String) -> Unit,
    private val onTapBrands: (String,String) -> Unit
) : BaseListAdapter<AvailableCategoryViewHolder, AvailableCategoryVO>(c, object : DiffUtil.ItemCallback<AvailableCategoryVO>() {
    override fun areItemsTheSame(oldItem: AvailableCategoryVO, newItem: AvailableCategoryVO): Boolean =
        oldItem.subCategoryId == newItem.subCategoryId

    /**
     * Only id and title are compared, so a change in any other field does not cause the row to be
     * rebound.
     */
    override fun areContentsTheSame(oldItem: AvailableCategoryVO, newItem: AvailableCategoryVO): Boolean =
        oldItem.subCategoryId == newItem.subCategoryId && oldItem.subCategoryTitle == newItem.subCategoryTitle
}) {

    // Created once per adapter and passed to every holder, so all rows share one pool of recycled
    // views.
    val viewPoolSubCategory = RecyclerView.RecycledViewPool()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AvailableCategoryViewHolder {
        val view = mLayoutInflater.inflate(R.layout.list_item_available_category, parent, false)
        return AvailableCategoryViewHolder(view, viewPoolSubCategory, onClick, onTapBrands)
    }

    override fun onBindViewHolder(holder: AvailableCategoryViewHolder, position: Int) {
        mData?.let {
            holder.bind(it[position])
        }
    }
}
