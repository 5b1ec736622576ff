/*
 * Binds a shopping-history detail title row. It sets the icon image and the title text from the
 * VO, and tints the icon only when the VO supplies a colour resource.
 */
package com.rentera.retail.viewholders

import android.view.View
import android.widget.ImageView

import com.rentera.retail.R
import com.rentera.retail.vos.ShoppingHistoryProductDetailTitleVO
import com.rentera.shared.components.MMTextView
import com.rentera.shared.viewholders.BaseViewHolder

class ShoppingHistoryProductDetailTitleViewHolder(view: View) : BaseViewHolder<ShoppingHistoryProductDetailTitleVO>(view) {

    override fun bind(data: ShoppingHistoryProductDetailTitleVO) = itemView.run {

        findViewById<ImageView>(R.id.iv_titleIcon).setImageResource(data.icon)
        // Clearing the tint first stops a recycled holder from keeping the tint of an earlier row
        // whose iconColor was set.
        findViewById<ImageView>(R.id.iv_titleIcon).clearColorFilter()
        data.iconColor?.let {
            findViewById<ImageView>(R.id.iv_titleIcon).setColorFilter(context.resources.getColor(it))
        }

        findViewById<MMTextView>(R.id.tv_itemTitle).text = data.title
    }

    override fun onClick(v: View?) {}
}
