/*
 * Binds a loan-product section into a row with a title, a fixed bookmark icon and up to four
 * product slots, and a tap anywhere on the row calls the binder's callback. Each holder looks up
 * its four slot views once, at construction. Every bind first hides all four slots, then reveals
 * and fills one slot per entry in the data's list, in order.
 */
package com.rentera.retail.viewbinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.rentera.retail.R
import com.rentera.retail.homeproduct.HomeProductViewPod
import com.rentera.retail.vos.LoanProductUiVo
import com.rentera.shared.components.MMTextView
import com.rentera.shared.viewholders.BaseViewHolder
import me.drakeet.multitype.ItemViewBinder

class LoanProductViewBinder(private val onClick: () -> Unit) :
    ItemViewBinder<LoanProductUiVo, LoanProductViewBinder.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.list_item_home_new_prouduct, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: LoanProductUiVo) {
        holder.bind(item)
    }

    inner
    class ViewHolder(v: View) : BaseViewHolder<LoanProductUiVo>(v) {

        /**
         * The order of this list fixes which entry fills which view: entry 0 goes to the first
         * slot and entry 3 to the fourth, so a list with more than four entries would index past
         * the end.
         */
        private val viewOfList = listOf<HomeProductViewPod>(
            itemView.findViewById(R.id.vpFirstProduct),
            itemView.findViewById(R.id.vpSecondProduct),
            itemView.findViewById(R.id.vpThirdProduct),
            itemView.findViewById(R.id.vpForthProduct)
        )

        override fun bind(data: LoanProductUiVo) {
            itemView.findViewById<MMTextView>(R.id.tvNewProductTitle).text = data.title
            itemView.findViewById<ImageView>(R.id.icProduct)
                .setImageResource(R.drawable.ic_baseline_bookmark)

            // Hiding every slot first clears what a recycled holder showed earlier. With two
            // entries, slots one and two become visible again, and slots three and four stay
            // hidden.
            itemView.findViewById<HomeProductViewPod>(R.id.vpFirstProduct).visibility = View.GONE
            itemView.findViewById<HomeProductViewPod>(R.id.vpSecondProduct).visibility = View.GONE
            itemView.findViewById<HomeProductViewPod>(R.id.vpThirdProduct).visibility = View.GONE
            itemView.findViewById<HomeProductViewPod>(R.id.vpForthProduct).visibility = View.GONE

            itemView.setOnClickListener {
                onClick()
            }

            data.uiList.forEachIndexed { index, homeProductVO ->
                viewOfList[index].visibility = View.VISIBLE
                viewOfList[index].bind(homeProductVO.image)
            }
        }

        override fun onClick(v: View) {
        }
    }
}
