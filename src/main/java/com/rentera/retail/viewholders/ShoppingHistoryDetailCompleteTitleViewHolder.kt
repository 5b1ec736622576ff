/*
 * Renders a section title row with a three-option filter spinner and reports the chosen filter to
 * onSpinner. Positions 0, 1 and 2 map to "all", "credit" and "completed". The last chosen position
 * is kept in selectedItemPosition on the holder, so a rebind of the same holder restores it.
 */
package com.rentera.retail.viewholders

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import com.rentera.retail.R
import com.rentera.retail.vos.ShoppingHistoryBaseDetailVO
import com.rentera.retail.vos.ShoppingHistoryCompletedTitleVO
import com.rentera.shared.components.MMTextView
import com.rentera.shared.utils.autoConvert

class ShoppingHistoryDetailCompleteTitleViewHolder(view: View,val onSpinner: (String) -> Unit) : BaseShoppingHistoryDetailViewHolder(view) {
    var selectedItemPosition = 0
    override fun bind(data: ShoppingHistoryBaseDetailVO) {
        data as ShoppingHistoryCompletedTitleVO
        itemView.run {
            findViewById<MMTextView>(R.id.tvCompleteTitle).text = data.title
            // The divider shows only when this row is not at adapter position 0.
            findViewById<View>(R.id.dividerOrder).visibility = if(adapterPosition != 0) View.VISIBLE else View.GONE

            val spinnerData = arrayOf(
                context.autoConvert("အာလုံး"),
                context.autoConvert("ငွေရှင်းရန်ကျန်"),
                context.autoConvert("ငွေရှင်းပြီး")
            )

            // Skips the selection callback fired when the listener is first attached
            var isSpinnerInitial = true
            // A new adapter and listener are created on every bind, which also resets the skip
            // flag for that bind.
            val adapter = ArrayAdapter<String>(itemView.context,R.layout.chart_spinner_item,spinnerData)
            findViewById<Spinner>(R.id.spinner_data).adapter = adapter
            findViewById<Spinner>(R.id.spinner_data).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    if(isSpinnerInitial) isSpinnerInitial = false
                    else {
                        // Only selections after the first callback update selectedItemPosition,
                        // which setSelection below reads on the next bind.
                        this@ShoppingHistoryDetailCompleteTitleViewHolder.selectedItemPosition = position
                        when(position) {
                            0 -> {onSpinner("all")}
                            1 -> {onSpinner("credit")}
                            2 -> {onSpinner("completed")}
                        }
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {

                }
            }

            // Restores the saved position without animation, after the listener is attached, so
            // the one-shot flag absorbs the callback this may trigger.
            findViewById<Spinner>(R.id.spinner_data).setSelection(selectedItemPosition,false)
        }
    }


    override fun onClick(view: View?) {
    }
}
