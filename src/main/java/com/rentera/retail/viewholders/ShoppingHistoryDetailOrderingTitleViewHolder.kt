/*
 * Binds a title row: it shows the VO's title and shows the divider for every adapter position
 * except 0, so the first title in the list has no divider above it.
 */
package com.rentera.retail.viewholders

import android.view.View

import com.rentera.retail.R
import com.rentera.retail.vos.ShoppingHistoryBaseDetailVO
import com.rentera.retail.vos.ShoppingHistoryOrderingTitleVO
import com.rentera.shared.components.MMTextView

class ShoppingHistoryDetailOrderingTitleViewHolder(view: View) :
    BaseShoppingHistoryDetailViewHolder(view) {
    override fun bind(data: ShoppingHistoryBaseDetailVO) {
        val orderingTitleVO = data as ShoppingHistoryOrderingTitleVO
        with(itemView) {
            findViewById<MMTextView>(R.id.tvOrderingTitle).text = orderingTitleVO.title
            findViewById<View>(R.id.dividerOrder).visibility =
                if (adapterPosition != 0) View.VISIBLE else View.GONE
        }
    }

    override fun onClick(v: View?) {}
}
