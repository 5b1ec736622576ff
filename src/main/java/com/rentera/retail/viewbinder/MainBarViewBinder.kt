/*
 * Binds the home screen's main bar, a row of six tappable sections plus a points label. The six
 * click listeners are attached once, when a holder is created, and each calls one of the binder's
 * callbacks. Binding new data only rewrites the label from the item's badge.
 */
package com.rentera.retail.viewbinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.rentera.retail.R
import com.rentera.retail.vos.MainBarListVO
import com.rentera.shared.components.MMTextView
import me.drakeet.multitype.ItemViewBinder

class MainBarViewBinder(
    private val onClickRewardPoint: () -> Unit,
    private val onClickRecentProduct: () -> Unit,
    private val onClickBadin: () -> Unit,
    private val onClickCategory: () -> Unit,
    private val onClickPackage: () -> Unit,
    private val onClickSuggession: () -> Unit
) : ItemViewBinder<MainBarListVO, MainBarViewBinder.MainBarViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): MainBarViewHolder {
        val view = inflater.inflate(R.layout.list_item_main_bar, parent, false)
        return MainBarViewHolder(view)
    }

    override fun onBindViewHolder(holder: MainBarViewHolder, item: MainBarListVO) {
        holder.bind(item)
    }

    /**
     * Declared inner so the listeners set in init can reach the callbacks held by the binder.
     */
    inner class MainBarViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Listeners are set here rather than in bind, so rebinding a recycled holder does not
         * reattach them.
         */
        init {
            itemView.findViewById<LinearLayout>(R.id.ll_reward_point)
                .setOnClickListener { onClickRewardPoint() }
            itemView.findViewById<LinearLayout>(R.id.ll_recent_product)
                .setOnClickListener { onClickRecentProduct() }
            itemView.findViewById<LinearLayout>(R.id.ll_badin)
                .setOnClickListener { onClickBadin() }
            itemView.findViewById<LinearLayout>(R.id.ll_category)
                .setOnClickListener { onClickCategory() }
            itemView.findViewById<LinearLayout>(R.id.ll_package)
                .setOnClickListener { onClickPackage() }
            itemView.findViewById<LinearLayout>(R.id.ll_sugession)
                .setOnClickListener { onClickSuggession() }
        }

        fun bind(item: MainBarListVO) {
            // The label shows the badge value followed by a fixed suffix, so a badge of 120 reads
            // as 120 and then that suffix.
            itemView.findViewById<MMTextView>(R.id.point).text = "${item.badge} မှတ်"
        }
    }
}
