/*
 * Shows a RecommendProductUiVO as a titled card with a fixed product icon and up to four product
 * pods. The holder looks up the four HomeProductViewPods once, in init, and keeps them in order.
 * bind then fills the pods by index from uiList. Tapping anywhere on the card runs the
 * constructor's onClick callback.
 */
package com.rentera.retail.viewbinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.rentera.retail.R
import com.rentera.retail.homeproduct.HomeProductViewPod
import com.rentera.retail.vos.RecommendProductUiVO
import com.rentera.shared.components.MMTextView
import com.rentera.shared.viewholders.BaseViewHolder
import me.drakeet.multitype.ItemViewBinder

class RecommendProductViewBinder(private val onClick : () -> Unit) : ItemViewBinder<RecommendProductUiVO, RecommendProductViewBinder.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.list_item_home_new_prouduct,parent,false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: RecommendProductUiVO) {
        holder.bind(item)
    }

    inner class ViewHolder(v: View) : BaseViewHolder<RecommendProductUiVO>(v) {

        /**
         * The order is fixed from first to forth, so uiList[i] always goes to viewOfList[i].
         */
        val viewOfList : List<HomeProductViewPod>

        init {
            val firstViewPod = itemView.findViewById<HomeProductViewPod>(R.id.vpFirstProduct)
            val secondViewPod = itemView.findViewById<HomeProductViewPod>(R.id.vpSecondProduct)
            val thirdViewPod = itemView.findViewById<HomeProductViewPod>(R.id.vpThirdProduct)
            val forthViewPod = itemView.findViewById<HomeProductViewPod>(R.id.vpForthProduct)

            viewOfList = listOf(firstViewPod,secondViewPod,thirdViewPod,forthViewPod)
        }

        override fun bind(data: RecommendProductUiVO) {

            itemView.findViewById<MMTextView>(R.id.tvNewProductTitle).text = data.title
            itemView.findViewById<ImageView>(R.id.icProduct).setImageResource(R.drawable.newproduct)
            // The listener covers the whole card rather than single pods, and each bind replaces
            // it.
            itemView.setOnClickListener { onClick() }

            // uiList may hold at most four items, and a fifth index throws
            // IndexOutOfBoundsException. Pods past uiList's size are hidden.
            viewOfList.forEach { it.visibility = View.GONE }
            // For example, three items show the first three pods with their images. The fourth pod
            // stays GONE from the reset above.
            data.uiList.forEachIndexed { index, productVP ->
                viewOfList[index].visibility = View.VISIBLE
                viewOfList[index].bind(productVP.image)
            }
        }

        override fun onClick(v: View?) {

        }
    }
}
