/*
 * Holds an order product row for a ProductVO; both binding and clicks do nothing.
 */
package com.rentera.retail.viewholders

import android.view.View
import com.rentera.retail.vos.ProductVO
import com.rentera.shared.viewholders.BaseViewHolder

class OrderProductViewHolder(itemView: View) : BaseViewHolder<ProductVO>(itemView) {
    override fun bind(data: ProductVO) {}

    override fun onClick(v: View?) {}
}
