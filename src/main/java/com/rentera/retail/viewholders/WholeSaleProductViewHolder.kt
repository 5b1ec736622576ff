/*
 * A product row holder whose bind does nothing. Its onClick only invokes the onItemClick callback
 * given at construction.
 */
package com.rentera.retail.viewholders

import android.view.View

import com.rentera.retail.vos.ProductVO
import com.rentera.shared.viewholders.BaseViewHolder

class WholeSaleProductViewHolder(itemView: View, private val onItemClick: () -> Unit) :
    BaseViewHolder<ProductVO>(itemView) {
    override fun onClick(v: View?) {
        onItemClick()
    }

    override fun bind(data: ProductVO) {
    }
}
