/*
 * Holds a cart row for a ProductVO. Binding and clicks do nothing, and quantity starts at zero.
 */
package com.rentera.retail.viewholders

import android.view.View
import com.rentera.retail.vos.ProductVO
import com.rentera.shared.viewholders.BaseViewHolder

class CartViewHolder(itemView: View) : BaseViewHolder<ProductVO>(itemView) {
    var quantity = 0

    override fun bind(data: ProductVO) {}

    override fun onClick(v: View?) {}
}
