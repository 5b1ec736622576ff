/*
 * Binds a new-products section into a row with a title, a fixed icon and up to four product slots,
 * and a tap on the row calls the binder's callback. Each holder finds its four slot views once.
 * Each bind shows and fills one slot per list entry in order, then hides whichever slots the list
 * did not reach.
 */
package com.rentera.retail.viewbinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.rentera.retail.R
import com.rentera.retail.homeproduct.HomeProductViewPod
import com.rentera.retail.vos.NewHomeProductUiVO
import com.rentera.shared.components.MMTextView
import com.rentera.shared.viewholders.BaseViewHolder
import me.drakeet.multitype.ItemViewBinder

class NewProductViewBinder(private val onClick: () -> Unit) :
    ItemViewBinder<NewHomeProductUiVO, NewProductViewBinder.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.list_item_home_new_prouduct, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: NewHomeProductUiVO) {
        holder.bind(item)
    }

    inner
    class ViewHolder(v: View) : BaseViewHolder<NewHomeProductUiVO>(v) {
         val viewOfList = listOf<HomeProductViewPod>(
            itemView.findViewById(R.id.vpFirstProduct),
            itemView.findViewById(R.id.vpSecondProduct),
            itemView.findViewById(R.id.vpThirdProduct),
            itemView.findViewById(R.id.vpForthProduct)
        )

        override fun bind(data: NewHomeProductUiVO) {
            itemView.findViewById<MMTextView>(R.id.tvNewProductTitle).text = data.title
            itemView.findViewById<ImageView>(R.id.icProduct)
                .setImageResource(R.drawable.newproduct)

            itemView.setOnClickListener {
                onClick()
            }

            // The entry's index picks the slot directly, so the list may hold at most four
            // entries.
            data.uiList.forEachIndexed { index, homeProductVO ->
                viewOfList[index].visibility = View.VISIBLE
                viewOfList[index].bind(homeProductVO.image)
            }
            // Hiding the leftover slots undoes what a recycled holder showed before. With three
            // entries, drop(3) leaves only the fourth slot, which is set to GONE, and an empty
            // list hides all four.
            viewOfList.drop(data.uiList.size).forEach { it.visibility = View.GONE }

        }

        override fun onClick(v: View) {

        }
    }
}
