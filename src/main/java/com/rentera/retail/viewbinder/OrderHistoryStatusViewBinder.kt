/*
 * Binds an OrderStatusResponse to one shopping-history row. The binder inflates the row and passes
 * its constructor callback to each holder. bind then reads every field from the nested data object
 * and writes the date, the totals, the status colour, icon and text, the order number and the paid
 * badge. Views are looked up with findViewById on each bind and nothing is cached. The status
 * colour, the icon and the badge visibility are set in both branches, so a recycled row does not
 * keep those values from an earlier order.
 */
package com.rentera.retail.viewbinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.rentera.retail.R
import com.rentera.retail.data.api.response.OrderStatusResponse
import com.rentera.shared.components.MMTextView
import com.rentera.shared.utils.MMDateFormatterUtil
import com.rentera.shared.utils.thousandSeparator
import com.rentera.shared.utils.toMMNumber

import me.drakeet.multitype.ItemViewBinder

class OrderHistoryStatusViewBinder(
    val onClick: () -> Unit
) : ItemViewBinder<OrderStatusResponse, OrderHistoryStatusViewBinder.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.list_item_shopping_history_status, parent, false)
        return ViewHolder(root, onClick)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: OrderStatusResponse) {
        holder.bind(item)
    }

    /**
     * The holder's own onClick parameter shadows the binder's property, and bind calls the
     * holder's copy.
     */
    inner class ViewHolder(view: View, val onClick: () -> Unit) :
        RecyclerView.ViewHolder(view) {
        fun bind(data: OrderStatusResponse) {
            // Inside run, unqualified names such as status, orderNo and isPaid resolve against
            // data.data.
            data.data.run {
                orderData?.let {
                    // The date is written only when orderData is non-null, with "-" separators
                    // replaced by ".".
                    itemView.findViewById<MMTextView>(R.id.tvShoppingHistoryDate)
                        .text = MMDateFormatterUtil.toMMDate(
                        it, oldToken = "-", newToken = "."
                    )
                }

                // The total price is grouped with thousand separators and then passed through
                // toMMNumber, as is countTotal; each is followed by its literal suffix.
                itemView.findViewById<MMTextView>(R.id.tvShoppingHistoryTotalItems).text =
                    "${getTotalPrice().thousandSeparator().toMMNumber()} ကျပ် / ${countTotal.toMMNumber()} မျိုး"

                // Only the exact value "Assign" gets the delivering colour and icon; null or any
                // other status falls to the packing branch.
                if (status != null && status == "Assign") {
                    itemView.findViewById<MMTextView>(R.id.tvOrderStatus)
                        .setTextColor(
                            ContextCompat.getColor(
                                itemView.context,
                                R.color.color_order_delivering
                            )
                        )


                    itemView.findViewById<AppCompatImageView>(R.id.ivOrderStatus).setImageResource(
                        R.drawable.ic_history_deliver
                    )

                } else {
                    itemView.findViewById<MMTextView>(R.id.tvOrderStatus)
                        .setTextColor(
                            ContextCompat.getColor(
                                itemView.context,
                                R.color.color_order_packaing
                            )
                        )
                    itemView.findViewById<AppCompatImageView>(R.id.ivOrderStatus).setImageResource(
                        R.drawable.ic_history_packing
                    )
                }



                // The status text is cleared when no translated value is present.
                itemView.findViewById<MMTextView>(R.id.tvOrderStatus).text = statusInMM

                // Only the lnToDetail area is clickable, and the callback receives no argument
                // identifying which order was tapped.
                itemView.findViewById<LinearLayout>(R.id.lnToDetail).setOnClickListener {
                    onClick()
                }

                itemView.findViewById<TextView>(R.id.tvOrderId).text = orderNo

                // Any positive isPaid shows the badge; zero or below uses GONE, so the badge takes
                // no space.
                if(isPaid > 0){
                    itemView.findViewById<TextView>(R.id.tvPaidStatus).visibility = View.VISIBLE
                }else{
                    itemView.findViewById<TextView>(R.id.tvPaidStatus).visibility = View.GONE
                }
            }
        }

    }

}
