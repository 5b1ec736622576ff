/*
 * Binds one completed order row: the date with its day of week, the order number, a paid marker,
 * and the total price with item count. A click on the row passes the order id and date to the
 * onClick callback. Card corner rounding and the bottom divider follow the VO's first, last and
 * last-item flags.
 */
package com.rentera.retail.viewholders

import android.view.View
import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import com.rentera.retail.R
import com.rentera.retail.utils.DateFormatUtil
import com.rentera.retail.utils.noRound
import com.rentera.retail.utils.roundAll
import com.rentera.retail.utils.roundFirst
import com.rentera.retail.utils.roundLast
import com.rentera.retail.vos.ShoppingHistoryBaseDetailVO
import com.rentera.retail.vos.ShoppingHistoryCompletedVO
import com.rentera.shared.components.MMTextView
import com.rentera.shared.utils.thousandSeparator
import com.rentera.shared.utils.toMMNumber

class ShoppingHistoryDetailCompleteViewHolder(view: View, private val onClick: (String,String) -> Unit) : BaseShoppingHistoryDetailViewHolder(view) {
    override fun bind(data: ShoppingHistoryBaseDetailVO) {
        data as ShoppingHistoryCompletedVO
        itemView.run {
            findViewById<MMTextView>(R.id.tvOrderDate).text = DateFormatUtil.getMMDateFormatWithDot(data.date) + " (${DateFormatUtil.getMMDayOfWeek(data.date)})"
            findViewById<TextView>(R.id.tvOrderId).text = data.orderNo
            // Any isPaid above 0 shows the paid marker; 0 or below hides it.
            if(data.isPaid > 0) {
                findViewById<TextView>(R.id.tvPaidStatus).visibility = View.VISIBLE
            } else findViewById<TextView>(R.id.tvPaidStatus).visibility = View.GONE

            findViewById<MMTextView>(R.id.tvOrderTotal).text = "${toMMNumber(thousandSeparator(data.finalTotalPrice))} ကျပ် / ${toMMNumber(data.totalItem)} မျိုး" // "၅၀၀၀ ကျပ် / ၂၃ မျိုး"
            // The lambda calls the constructor's onClick function property, not the empty
            // onClick(View?) override below.
            setOnClickListener {
                onClick(data.id,data.date)
            }
            // The four rounding checks cover every combination. First only gives roundFirst, last
            // only gives roundLast, and neither gives noRound. When both are true, roundFirst and
            // roundLast run and then roundAll is applied last.
            if(data.isFirstRead) {
                findViewById<MaterialCardView>(R.id.cvCompleteOrder).roundFirst(context = context)
            }

            if(data.isLastRead) {
                findViewById<MaterialCardView>(R.id.cvCompleteOrder).roundLast(context = context)
            }

            if(data.isLastRead.not() && data.isFirstRead.not()) {
                findViewById<MaterialCardView>(R.id.cvCompleteOrder).noRound(context = context)

            }

            if(data.isFirstRead && data.isLastRead) {
                findViewById<MaterialCardView>(R.id.cvCompleteOrder).roundAll(context = context)
            }

            // INVISIBLE hides the divider under the last item but keeps its layout space; both
            // branches set visibility, so recycled rows are reset.
            if(data.isLastItem) {
                findViewById<View>(R.id.divCompleteOrder).visibility = View.INVISIBLE
            } else {
                findViewById<View>(R.id.divCompleteOrder).visibility = View.VISIBLE
            }
        }
    }

    override fun onClick(view: View?) {

    }
}
