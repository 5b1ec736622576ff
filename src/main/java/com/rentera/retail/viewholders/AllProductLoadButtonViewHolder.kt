/*
 * Shows or hides the load-all-products row based on the item's status, and forwards taps on its
 * button to the callback given at construction.
 */
package com.rentera.retail.viewholders

import android.view.View
import android.widget.LinearLayout

import com.rentera.retail.R
import com.rentera.retail.vos.SubCategoryAndProductItemUi
import com.rentera.shared.viewholders.BaseViewHolder

import me.myatminsoe.mdetect.MMButtonView

class AllProductLoadButtonViewHolder(v : View, private val onClickAllProductLoad: () -> Unit) :
    BaseViewHolder<SubCategoryAndProductItemUi.AllProductLoad>(v) {

    override fun bind(data: SubCategoryAndProductItemUi.AllProductLoad) {
        // Only the exact status "hide" hides the row; any other value, including an empty one,
        // shows it.
        if(data.status == "hide"){
            itemView.findViewById<LinearLayout>(R.id.llAllProductLoad).visibility = View.GONE
        }
        else{
            itemView.findViewById<LinearLayout>(R.id.llAllProductLoad).visibility = View.VISIBLE
        }
        // The callback takes no arguments, so it gets no information about the item.
        itemView.findViewById<MMButtonView>(R.id.btnLoadAllProduct).setOnClickListener {
            onClickAllProductLoad()
        }
    }

    override fun onClick(view: View?) {

    }
}
