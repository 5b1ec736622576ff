/*
 * Shows a NewProductResponse as a titled horizontal carousel. The title is fixed text, and the
 * see-all label calls onClickViewAll. Each holder creates its adapter lazily and reuses it across
 * binds. Every bind replaces the adapter's data with data.data. Tapping a product only saves it
 * through PreferenceUtil.saveToProduct; this code starts no screen.
 */
package com.rentera.retail.viewbinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.rentera.retail.R
import com.rentera.retail.adapters.RecommandListAdapter
import com.rentera.retail.data.api.response.NewProductResponse
import com.rentera.retail.utils.PreferenceUtil
import com.rentera.shared.components.MMTextView
import com.rentera.shared.viewholders.BaseViewHolder

import me.drakeet.multitype.ItemViewBinder

class ProductViewBinder(
    private val onClickViewAll: () -> Unit
) : ItemViewBinder<NewProductResponse, ProductViewBinder.PromotionViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): PromotionViewHolder {
        val root = inflater.inflate(R.layout.list_item_main_item, parent, false)
        return PromotionViewHolder(root, onClickViewAll)
    }

    override fun onBindViewHolder(holder: PromotionViewHolder, item: NewProductResponse) {
        holder.bind(item)
    }

    inner class PromotionViewHolder(
        itemView: View,
        private val onClickViewAll: () -> Unit
    ) : BaseViewHolder<NewProductResponse>(itemView) {
        /**
         * lazy creates one adapter per holder on its first bind, when itemView.context is
         * available.
         */
        private val mAdapter by lazy {
            RecommandListAdapter(itemView.context) {
                PreferenceUtil.saveToProduct(it)
            }
        }

        override fun bind(data: NewProductResponse) {
            // The title is a constant string, and no text is taken from data.
            itemView.findViewById<MMTextView>(R.id.tv_promotion_title).text = "ပစ္စည်းသစ်များ"
            itemView.findViewById<MMTextView>(R.id.tv_see_all).setOnClickListener {
                onClickViewAll()
            }

            // The layout manager and adapter are set again on every bind, so a recycled holder
            // always scrolls horizontally over its own adapter.
            itemView.findViewById<RecyclerView>(R.id.rv_promotion_item).apply {
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                adapter = mAdapter
            }
            // toMutableList hands the adapter a new list rather than data.data itself.
            mAdapter.setNewData(data.data.toMutableList())


        }

        override fun onClick(v: View?) {

        }
    }
}
