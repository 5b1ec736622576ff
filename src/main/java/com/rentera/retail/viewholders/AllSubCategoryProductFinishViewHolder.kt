/*
 * Shows the name and icon of a finished sub-product entry in the list; the row has no tap
 * handling.
 */
package com.rentera.retail.viewholders

import android.view.View

import androidx.appcompat.widget.AppCompatImageView

import com.rentera.retail.R
import com.rentera.retail.vos.SubCategoryAndProductItemUi
import com.rentera.shared.components.MMTextView
import com.rentera.shared.viewholders.BaseViewHolder

class AllSubCategoryProductFinishViewHolder(
    v: View) : BaseViewHolder<SubCategoryAndProductItemUi.FinishSubProduct>(v) {


    override fun bind(data: SubCategoryAndProductItemUi.FinishSubProduct) {
        itemView.findViewById<MMTextView>(R.id.tvSubProductName).text=data.name
        // data.icon is passed as a drawable resource id, so it must refer to an existing resource.
        itemView.findViewById<AppCompatImageView>(R.id.ivIcListFinish).setImageResource(data.icon)

    }

    override fun onClick(view: View?) {

    }
}
