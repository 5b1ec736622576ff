/*
 * Renders a PreviousUserBoughtUiVO as a titled row with a bookmark icon and up to four product
 * slots. The holder collects the four HomeProductViewPods once, in init. Each bind hides all four
 * slots and then shows one slot per uiList entry, in order. A recycled row therefore shows exactly
 * as many slots as the new list has entries. A tap anywhere on the row calls the constructor
 * callback.
 */
package com.rentera.retail.viewbinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.rentera.retail.R
import com.rentera.retail.homeproduct.HomeProductViewPod
import com.rentera.retail.vos.HomeProductVO
import com.rentera.retail.vos.PreviousUserBoughtUiVO
import com.rentera.shared.components.MMTextView
import com.rentera.shared.viewholders.BaseViewHolder

import me.drakeet.multitype.ItemViewBinder

class PreviousUserBoughtViewBinder(
    private val onClick: () -> Unit
) : ItemViewBinder<PreviousUserBoughtUiVO, PreviousUserBoughtViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.list_item_home_new_prouduct, parent, false)
        return ViewHolder(root)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: PreviousUserBoughtUiVO) {
        holder.bind(item)
    }

    inner class ViewHolder(v: View) : BaseViewHolder<PreviousUserBoughtUiVO>(v) {

        /**
         * The list order matches the slot order, so a uiList index selects the slot at the same
         * position.
         */
        private val viewOfList: List<HomeProductViewPod>

        init {
            val vp1 = itemView.findViewById<HomeProductViewPod>(R.id.vpFirstProduct)
            val vp2 = itemView.findViewById<HomeProductViewPod>(R.id.vpSecondProduct)
            val vp3 = itemView.findViewById<HomeProductViewPod>(R.id.vpThirdProduct)
            val vp4 = itemView.findViewById<HomeProductViewPod>(R.id.vpForthProduct)

            viewOfList = listOf(vp1, vp2, vp3, vp4)
        }

        override fun bind(data: PreviousUserBoughtUiVO) {
            itemView.findViewById<MMTextView>(R.id.tvNewProductTitle).text = data.title
            itemView.findViewById<ImageView>(R.id.icProduct).setImageResource(R.drawable.ic_baseline_bookmark)
            // All slots are hidden first, so slots left over from a longer earlier list do not
            // stay visible.
            itemView.findViewById<HomeProductViewPod>(R.id.vpFirstProduct).visibility = View.GONE
            itemView.findViewById<HomeProductViewPod>(R.id.vpSecondProduct).visibility = View.GONE
            itemView.findViewById<HomeProductViewPod>(R.id.vpThirdProduct).visibility = View.GONE
            itemView.findViewById<HomeProductViewPod>(R.id.vpForthProduct).visibility = View.GONE

            itemView.setOnClickListener {
                onClick()
            }

            // uiList must hold at most four entries, and each must be a HomeProductVO; otherwise
            // the cast or the index into viewOfList throws.
            data.uiList.forEachIndexed { index, vp ->
                vp as HomeProductVO
                viewOfList[index].visibility = View.VISIBLE
                // Only the entry's image is passed to the slot.
                viewOfList[index].bind(vp.image)
            }

        }

        override fun onClick(v: View?) {}
    }
}
