/*
 * Shows a Promotion as a titled horizontal carousel, using the same row layout as the new-product
 * carousel. The title comes from the promotion. The see-all label stores the promotion id and then
 * starts PromotionDetailActivity. A product tap saves that product and then opens
 * ProductDetailActivity. Neither intent carries extras, so the chosen promotion or product reaches
 * the next screen only through PreferenceUtil. For that reason, each write comes before its
 * startActivity call.
 */
package com.rentera.retail.viewbinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.rentera.retail.R
import com.rentera.retail.adapters.PromotionProductListAdapter
import com.rentera.retail.data.model.Promotion
import com.rentera.retail.productdetail.ProductDetailActivity
import com.rentera.retail.promotiondetail.PromotionDetailActivity
import com.rentera.retail.utils.PreferenceUtil
import com.rentera.shared.components.MMTextView
import com.rentera.shared.viewholders.BaseViewHolder

import me.drakeet.multitype.ItemViewBinder

import org.jetbrains.anko.startActivity

/**
 * There is no constructor callback, because this binder handles all navigation itself.
 */
class PromotionViewBinder : ItemViewBinder<Promotion, PromotionViewBinder.PromotionViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): PromotionViewHolder {
        val root = inflater.inflate(R.layout.list_item_main_item, parent, false)
        return PromotionViewHolder(root)
    }

    override fun onBindViewHolder(holder: PromotionViewHolder, item: Promotion) {
        holder.bind(item)
    }

    inner class PromotionViewHolder(itemView: View) : BaseViewHolder<Promotion>(itemView) {
        /**
         * One adapter is created lazily per holder and reused whenever the holder is rebound.
         */
        private val mAdapter by lazy {
            PromotionProductListAdapter(itemView.context) {
                PreferenceUtil.saveToProduct(it)
                itemView.context.startActivity(ProductDetailActivity.newIntent(itemView.context))
            }
        }

        override fun bind(data: Promotion) {
            itemView.findViewById<MMTextView>(R.id.tv_promotion_title).text = data.title
            itemView.findViewById<MMTextView>(R.id.tv_see_all).setOnClickListener {
                // The id comes from the promotion bound at this bind, so a recycled row opens its
                // current promotion.
                PreferenceUtil.setPromotionId(data.id)
                itemView.context.startActivity<PromotionDetailActivity>()
            }

            itemView.findViewById<RecyclerView>(R.id.rv_promotion_item).apply {
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                adapter = mAdapter
            }
            // Every bind replaces the carousel's items with a mutable copy of data.items.
            mAdapter.setNewData(data.items.toMutableList())
        }

        override fun onClick(v: View?) {

        }


    }


}
