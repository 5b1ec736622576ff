/*
 * Fills one sub-category row with its title and brand names, and passes the row's id and title to
 * onTapBrands when the row is tapped.
 */
package com.rentera.retail.viewholders

import android.view.View
import com.rentera.retail.R
import com.rentera.retail.vos.AvailableSubCategoryVO
import com.rentera.shared.components.MMTextView
import com.rentera.shared.viewholders.BaseViewHolder

class AvailableSubCategoryViewHolder(
    v: View,
    private val onTapBrands: ((String, String) -> Unit)
) : BaseViewHolder<AvailableSubCategoryVO>(v) {
    override fun bind(data: AvailableSubCategoryVO) = with(itemView) {
        isClickable = false
        findViewById<MMTextView>(R.id.tvSubCategoryTitle).text = data.categoryTitle
        findViewById<MMTextView>(R.id.tvSubCategoryProducts).text =
            data.brands.joinToString(" ၊ ") { it} + " ..."
        setOnClickListener {
            onTapBrands(data.id, data.categoryTitle)
        }
    }

    override fun onClick(v: View?) {}
}
