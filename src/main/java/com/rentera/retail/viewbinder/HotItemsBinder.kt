/*
 * Renders a hot-items section as one list row: a fixed title, a see-all link wired to the caller's
 * callback, and a horizontal list of the response's products. The binder inflates the row and
 * hands the callback to each holder. On every bind, the holder attaches its single lazily built
 * adapter and replaces that adapter's data with the new products, while a tap on a product is
 * routed to preference storage.
 */
package com.rentera.retail.viewbinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rentera.retail.R
import com.rentera.retail.adapters.RecommandListAdapter
import com.rentera.retail.data.api.response.HotItemsResponse
import com.rentera.retail.utils.PreferenceUtil
import com.rentera.shared.components.MMTextView
import com.rentera.shared.viewholders.BaseViewHolder
import me.drakeet.multitype.ItemViewBinder

class HotItemsBinder(private val onClickViewAll: () -> Unit) :
    ItemViewBinder<HotItemsResponse, HotItemsBinder.PromotionViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): PromotionViewHolder {
        val view = inflater.inflate(R.layout.list_item_main_item, parent, false)
        // The holder receives the callback through its own constructor parameter, which shadows
        // the binder's property of the same name inside the holder.
        return PromotionViewHolder(view, onClickViewAll)
    }

    override fun onBindViewHolder(holder: PromotionViewHolder, item: HotItemsResponse) {
        holder.bind(item)
    }

    inner class PromotionViewHolder(itemView: View, private val onClickViewAll: () -> Unit) :
        BaseViewHolder<HotItemsResponse>(itemView) {

        override fun bind(data: HotItemsResponse) {

            itemView.findViewById<MMTextView>(R.id.tv_promotion_title).text = "လူကြိုက်အများဆုံး ပစ္စည်းများ"
            itemView.findViewById<MMTextView>(R.id.tv_see_all).setOnClickListener {
                onClickViewAll()
            }
            // The layout manager and adapter are reassigned on every bind, so a recycled holder
            // ends up pointing at its own lazily created adapter.
            itemView.findViewById<RecyclerView>(R.id.rv_promotion_item).setHasFixedSize(true)
            itemView.findViewById<RecyclerView>(R.id.rv_promotion_item).layoutManager =
                LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
            itemView.findViewById<RecyclerView>(R.id.rv_promotion_item).adapter = mAdapter

            // Passes the adapter a new mutable list built from the response, rather than the
            // response's own list.
            mAdapter.setNewData(data.data.toMutableList())
        }

        override fun onClick(v: View) {}

        // Selecting a product stores it in preferences.
        private val mAdapter: RecommandListAdapter by lazy {
            RecommandListAdapter(itemView.context) {
                PreferenceUtil.saveToProduct(it)
            }
        }
    }
}
