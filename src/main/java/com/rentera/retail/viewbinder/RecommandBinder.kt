/*
 * Shows a RecommandResponse as a row with a fixed title, a "see all" link and a horizontal list of
 * its items. onCreateViewHolder inflates list_item_main_item and passes the constructor's callback
 * to the holder, so tapping the link runs that callback. onBindViewHolder forwards each item to
 * bind. The holder keeps one adapter for its whole life, and an item picked in that adapter is
 * passed to PreferenceUtil.saveToProduct.
 */
package com.rentera.retail.viewbinder

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rentera.retail.R
import com.rentera.retail.adapters.RecommandListAdapter
import com.rentera.retail.data.api.response.RecommandResponse
import com.rentera.retail.utils.PreferenceUtil
import com.rentera.shared.components.MMTextView
import com.rentera.shared.viewholders.BaseViewHolder
import me.drakeet.multitype.ItemViewBinder

class RecommandBinder(private val onClickViewAll : () -> Unit) : ItemViewBinder<RecommandResponse, RecommandBinder.PromotionViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): PromotionViewHolder {
        return PromotionViewHolder(inflater.inflate(R.layout.list_item_main_item, parent, false),onClickViewAll)
    }

    override fun onBindViewHolder(holder: PromotionViewHolder, item: RecommandResponse) {
        holder.bind(item)
    }

    inner class PromotionViewHolder(itemView: View,private val onClickViewAll: () -> Unit) : BaseViewHolder<RecommandResponse>(itemView) {

        /**
         * The adapter is built on the first bind and reused on every rebind of this holder, so
         * later binds only swap its data.
         */
        private val mAdapter: RecommandListAdapter by lazy {
            RecommandListAdapter(
                itemView.context
            ) { PreferenceUtil.saveToProduct(it) }
        }

        @SuppressLint("SetTextI18n")
        override fun bind(data: RecommandResponse) {
            itemView.findViewById<MMTextView>(R.id.tv_promotion_title).text = "အကြိုက်ဆုံးပစ္စည်းများ"
            itemView.findViewById<MMTextView>(R.id.tv_see_all).setOnClickListener { onClickViewAll() }
            // The layout manager and adapter are set again on each bind, and each line repeats the
            // findViewById lookup.
            itemView.findViewById<RecyclerView>(R.id.rv_promotion_item).setHasFixedSize(true)
            itemView.findViewById<RecyclerView>(R.id.rv_promotion_item).layoutManager =
                LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
            itemView.findViewById<RecyclerView>(R.id.rv_promotion_item).adapter = mAdapter
            // Copying data.data into a new mutable list gives the adapter a list of its own rather
            // than the response's list.
            mAdapter.setNewData(data.data.toMutableList())
        }
        override fun onClick(v: View) {

        }
    }
}
