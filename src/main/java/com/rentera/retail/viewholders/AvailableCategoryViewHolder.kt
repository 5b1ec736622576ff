/*
 * Binds a category card with its title, tinted tag icon and a nested list of sub-categories. Each
 * bind creates a new AvailableSubCategoryAdapter that forwards brand taps to onTapBrands, and
 * fills it with the category's sub-categories. A tap on the header row reports the category id,
 * color and title through onClick.
 */
package com.rentera.retail.viewholders

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.rentera.retail.R
import com.rentera.retail.adapters.AvailableSubCategoryAdapter
import com.rentera.retail.itemdecorator.DefaultVerticalItemDecorator
import com.rentera.retail.vos.AvailableCategoryVO
import com.rentera.shared.components.MMTextView
import com.rentera.shared.rvset.SmartRecyclerView
import com.rentera.shared.utils.iconTintColor
import com.rentera.shared.viewholders.BaseViewHolder

class AvailableCategoryViewHolder(view: View, private val viewPool: RecyclerView.RecycledViewPool,private val onClick:(String,String,String)->Unit,private val onTapBrands: (String,String) -> Unit) :
    BaseViewHolder<AvailableCategoryVO>(view) {


    override fun bind(data: AvailableCategoryVO) {
        // A new adapter is created on every bind and replaces the one set on the nested list
        // before.
        val adapter = AvailableSubCategoryAdapter(itemView.context,onTapBrands)

        itemView.findViewById<MMTextView>(R.id.tvAvailableCategoryTitle).text =
            data.subCategoryTitle.toString()
        // A view pool shared by the nested lists lets rows reuse each other's sub-category views.
        itemView.findViewById<SmartRecyclerView>(R.id.rvSubCategory).setRecycledViewPool(viewPool)
        itemView.findViewById<ImageView>(R.id.ivCategoryTag).iconTintColor(data.colorIcon)
        itemView.findViewById<SmartRecyclerView>(R.id.rvSubCategory).adapter = adapter
        itemView.findViewById<SmartRecyclerView>(R.id.rvSubCategory).isClickable = true
        Log.d("decor count ",itemView.findViewById<SmartRecyclerView>(R.id.rvSubCategory).itemDecorationCount.toString())

        // A decoration is added only when exactly one is already present. The count then becomes
        // 2, so later binds skip it, and a list that starts with 0 never gets one here.
        if (itemView.findViewById<SmartRecyclerView>(R.id.rvSubCategory).itemDecorationCount == 1) {
            itemView.findViewById<SmartRecyclerView>(R.id.rvSubCategory).addItemDecoration(
                DefaultVerticalItemDecorator())

        }


        // The sub-categories are copied into a new mutable list before being handed to the
        // adapter.
        adapter.setNewData(data.subCategoryList.toMutableList())

        itemView.findViewById<LinearLayout>(R.id.lnToDetail).setOnClickListener {
            onClick(data.subCategoryId,data.colorIcon,data.subCategoryTitle)
        }
    }

    /**
     * This is intentionally empty, because taps are handled by the header listener set in bind.
     */
    override fun onClick(view: View?) {

    }


}
