/*
 * Binds a sub-category header row. The title is always set, and the product count is shown only
 * for the "subcategory" type. A rectangle view is coloured from the item's rectColor for the "new
 * product" and "user bought" types. After that, the constructor's rectDefaultColor, when given, is
 * applied, so it replaces any rectColor set before.
 */
package com.rentera.retail.viewholders

import android.graphics.Color
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.rentera.retail.R
import com.rentera.retail.vos.SubCategoryAndProductItemUi
import com.rentera.shared.components.MMTextView
import com.rentera.shared.utils.toMMNumber
import com.rentera.shared.viewholders.BaseViewHolder

class SubCategoryHeaderViewHolder(v: View, private val rectDefaultColor: String? = null,private val type: String
        , private val viewPool: RecyclerView.RecycledViewPool)
    : BaseViewHolder<SubCategoryAndProductItemUi.Header>(v) {
    override fun bind(data: SubCategoryAndProductItemUi.Header): Unit = itemView.run {

        findViewById<MMTextView>(R.id.tvSubCategoryProductTitle).text = data.title
        // The type checks are exact, case-sensitive string comparisons, so any other spelling
        // falls through to the hidden-count branch.
        if (type == "subcategory"){
            findViewById<MMTextView>(R.id.tvSubProductCount).visibility = View.VISIBLE
            // The count is run through toMMNumber and followed by a fixed suffix string.
            findViewById<MMTextView>(R.id.tvSubProductCount).text = "${data.subProductSize.toMMNumber()} မျိုး"
        }  else {
            // INVISIBLE rather than GONE keeps the count's space in the layout, so headers line up
            // whether or not a count is shown.
            findViewById<MMTextView>(R.id.tvSubProductCount).visibility = View.INVISIBLE
        }
        if (type == "new product" || type == "user bought") {
            data.rectColor?.let {
                findViewById<View>(R.id.viewCategoryRect).setBackgroundColor(android.graphics.Color.parseColor(it))
            }
        }
        // Runs whenever a default was passed to the constructor, whatever the type. A string
        // parseColor rejects, for example "blue-ish", falls back to yellow.
        rectDefaultColor?.let{
            try {
                findViewById<View>(R.id.viewCategoryRect).setBackgroundColor(android.graphics.Color.parseColor(it))

            }catch (e: IllegalArgumentException){
                findViewById<View>(R.id.viewCategoryRect).setBackgroundColor(Color.YELLOW)
            }
        }
    }

    override fun onClick(v: View?) {

    }
}
