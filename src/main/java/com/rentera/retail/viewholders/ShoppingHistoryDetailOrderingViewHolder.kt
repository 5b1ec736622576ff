/*
 * Binds one order row: its date with weekday, status text with an icon and colour picked by
 * whether the status is PACKAGING, the order number, a paid badge, and the total price with item
 * count in Myanmar numerals. Tapping the row sends the order id and date to the constructor's
 * callback. Every view is set on each bind, in both branches, so a recycled holder never keeps an
 * earlier order's icon, colour or badge.
 */
package com.rentera.retail.viewholders

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import com.rentera.retail.R
import com.rentera.retail.utils.DateFormatUtil
import com.rentera.retail.vos.ShoppingHistoryBaseDetailVO
import com.rentera.retail.vos.ShoppingHistoryOrderingDetailStatus
import com.rentera.retail.vos.ShoppingHistoryOrderingVO
import com.rentera.shared.components.MMTextView
import com.rentera.shared.utils.thousandSeparator
import com.rentera.shared.utils.toMMNumber

/**
 * The (String, String) callback receives the order id and the order date; it is separate from the
 * View-based onClick override below.
 */
class ShoppingHistoryDetailOrderingViewHolder(
    view: View,
    private val onClick: (String, String) -> Unit
) : BaseShoppingHistoryDetailViewHolder(view) {
    @SuppressLint("SetTextI18n")
    override fun bind(data: ShoppingHistoryBaseDetailVO) {
        val orderingVO = data as ShoppingHistoryOrderingVO
        with(itemView) {
            // Shows the dot-formatted date followed by the weekday in parentheses, both from the
            // same date string.
            findViewById<MMTextView>(R.id.tvOrderDate).text =
                DateFormatUtil.getMMDateFormatWithDot(orderingVO.date) + " (${DateFormatUtil.getMMDayOfWeek(orderingVO.date)})"
            findViewById<MMTextView>(R.id.tvOrderStatus).text = orderingVO.statusInMM
            // Any status other than PACKAGING gets the delivering icon and colour.
            if (orderingVO.status == ShoppingHistoryOrderingDetailStatus.PACKAGING) {
                findViewById<AppCompatImageView>(R.id.ivOrderStatus).setImageResource(R.drawable.ic_history_packing)
                findViewById<MMTextView>(R.id.tvOrderStatus).setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.color_order_packaing
                    )
                )
            } else {
                findViewById<AppCompatImageView>(R.id.ivOrderStatus).setImageResource(R.drawable.ic_history_deliver)
                findViewById<MMTextView>(R.id.tvOrderStatus).setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.color_order_delivering
                    )
                )
            }

            findViewById<TextView>(R.id.tvOrderId).text = orderingVO.orderNo


            // isPaid is numeric: any positive value shows the badge, and zero or negative hides
            // it.
            if (orderingVO.isPaid > 0) {
                findViewById<TextView>(R.id.tvPaidStatus).visibility = View.VISIBLE
            }   else {
                findViewById<TextView>(R.id.tvPaidStatus).visibility = View.GONE
            }
            // For example, finalTotalPrice 12000 and totalItem 3 give "12,000" and "3", both
            // turned into Myanmar digits around the fixed Myanmar words.
            findViewById<MMTextView>(R.id.tvOrderTotal).text =
                "${thousandSeparator(orderingVO.finalTotalPrice).toMMNumber()} ကျပ် / ${orderingVO.totalItem.toMMNumber()} မျိုး"

            // The listener is replaced on every bind so that it reports the current row; `it` is
            // the same object as orderingVO, so both casts match.
            setOnClickListener {
                data.let {
                    onClick(
                        (it as ShoppingHistoryOrderingVO).id,
                        orderingVO.date
                    )
                }
            }
        }
    }

    override fun onClick(v: View?) {}
}
