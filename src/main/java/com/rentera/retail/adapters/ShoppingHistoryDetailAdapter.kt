/*
 * Renders an order history detail screen as one RecyclerView that mixes five row kinds: ordering
 * title, ordering items, delivered title, delivered items and an order chart. getItemViewType maps
 * each ShoppingHistoryBaseDetailVO subtype to a VIEW_TYPE constant. onCreateViewHolder turns that
 * constant back into the matching holder and layout, and onBindViewHolder passes the item to the
 * holder's bind. Item rows receive the two-string onClick, the completed title row receives
 * onSpinner, and updateChartList pushes a chart row to the top of the list.
 */
package com.rentera.retail.adapters

import android.content.Context
import android.view.ViewGroup
import com.rentera.retail.R
import com.rentera.retail.shopping_history.detail.Chart
import com.rentera.retail.viewholders.BaseShoppingHistoryDetailViewHolder
import com.rentera.retail.viewholders.ShoppingHistoryDetailCompleteTitleViewHolder
import com.rentera.retail.viewholders.ShoppingHistoryDetailCompleteViewHolder
import com.rentera.retail.viewholders.ShoppingHistoryDetailOrderChartViewHolder
import com.rentera.retail.viewholders.ShoppingHistoryDetailOrderingTitleViewHolder
import com.rentera.retail.viewholders.ShoppingHistoryDetailOrderingViewHolder
import com.rentera.retail.vos.ShoppingHistoryBaseDetailVO
import com.rentera.retail.vos.ShoppingHistoryChartVO
import com.rentera.retail.vos.ShoppingHistoryCompletedTitleVO
import com.rentera.retail.vos.ShoppingHistoryCompletedVO
import com.rentera.retail.vos.ShoppingHistoryOrderingTitleVO
import com.rentera.retail.vos.ShoppingHistoryOrderingVO
import com.rentera.shared.adapters.BaseRecyclerAdapter

class ShoppingHistoryDetailAdapter(
    context: Context,
    private val onClick: (String, String) -> Unit,
    private val onSpinner: (String) -> Unit
) : BaseRecyclerAdapter<BaseShoppingHistoryDetailViewHolder, ShoppingHistoryBaseDetailVO>(context) {

    /**
     * These codes link getItemViewType to onCreateViewHolder, so adding a row kind needs a new
     * code handled in both.
     */
    companion object {
        const val VIEW_TYPE_ORDERING_TITLE = 1
        const val VIEW_TYPE_ORDERING = 2
        const val VIEW_TYPE_DELIVERED_TITLE = 3
        const val VIEW_TYPE_DELIVERED = 4
        const val VIEw_TYPE_GRAPH = 5
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseShoppingHistoryDetailViewHolder {
        return when (viewType) {
            VIEW_TYPE_ORDERING_TITLE -> {
                ShoppingHistoryDetailOrderingTitleViewHolder(
                    mLayoutInflater.inflate(
                        R.layout.list_item_shopping_history_detail_ordering_title,
                        parent,
                        false
                    )
                )
            }
            VIEW_TYPE_ORDERING -> {
                ShoppingHistoryDetailOrderingViewHolder(
                    mLayoutInflater.inflate(
                        R.layout.list_item_shopping_history_detail_ordering,
                        parent,
                        false
                    ),
                    onClick,
                )
            }
            VIEW_TYPE_DELIVERED -> {
                ShoppingHistoryDetailCompleteViewHolder(
                    mLayoutInflater.inflate(
                        R.layout.list_item_shopping_history_detail_complete,
                        parent,
                        false
                    ), onClick,
                )
            }
            VIEw_TYPE_GRAPH -> {
                ShoppingHistoryDetailOrderChartViewHolder(
                    mLayoutInflater.inflate(
                        R.layout.list_item_shopping_order_history_chart,
                        parent,
                        false
                    ))
            }
            else -> {
                ShoppingHistoryDetailCompleteTitleViewHolder(
                    mLayoutInflater.inflate(
                        R.layout.list_item_shopping_history_detail_complete_title,
                        parent,
                        false
                    ),
                    onSpinner
                )
            }
        }
    }

    override fun onBindViewHolder(holder: BaseShoppingHistoryDetailViewHolder, position: Int) {
        // A null mData or a null item at the position skips binding instead of throwing.
        mData?.get(position)?.run {
            holder.bind(this)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The when is exhaustive without else, so ShoppingHistoryBaseDetailVO must be sealed, and
        // a new subtype will not compile until it is mapped here.
        return when (mData!![position]) {
            is ShoppingHistoryOrderingTitleVO -> VIEW_TYPE_ORDERING_TITLE
            is ShoppingHistoryOrderingVO -> VIEW_TYPE_ORDERING
            is ShoppingHistoryCompletedTitleVO -> VIEW_TYPE_DELIVERED_TITLE
            is ShoppingHistoryCompletedVO -> VIEW_TYPE_DELIVERED
            is ShoppingHistoryChartVO -> VIEw_TYPE_GRAPH
        }
    }

    fun updateChartList(chart: Chart) {
        // A chart row is inserted at index 0 on every call, so two calls leave two chart rows.
        // With a null mData nothing happens.
        mData?.let {
            it.add(0, ShoppingHistoryChartVO(chart.chartList))
            // A full refresh is used because every existing row shifts down one position.
            notifyDataSetChanged()
        }
    }
}
