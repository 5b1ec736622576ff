/*
 * Shows a credit history screen with a back toolbar, a start date field and an end date field.
 * Tapping either date field opens a date picker. The list is filled from OrderVO.list using the
 * list_item_order row layout, and the toolbar is set up before the list.
 */
package com.rentera.retail.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.rentera.retail.R
import com.rentera.retail.activities.base.RetailBaseActivity
import com.rentera.shared.components.MMTextView
import com.rentera.shared.utils.bind
import com.rentera.shared.utils.showDatePicker
import com.rentera.shared.vos.OrderVO
import kotlinx.android.synthetic.main.activity_credit_history.*

class CreditHistoryActivity : RetailBaseActivity() {

    companion object {
        fun newIntent(context: Context) = Intent(context, CreditHistoryActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_credit_history)

        setupToolbar()
        setupRecyclerView()

        // Each date field passes itself to showDatePicker, so the start and end dates are set
        // separately.
        tv_start_date.setOnClickListener {
            showDatePicker(tv_start_date)
        }
        tv_end_date.setOnClickListener {
            showDatePicker(tv_end_date)
        }
    }

    private fun setupRecyclerView() {
        // Every row's status text is set to the same fixed label, whatever the order's own status.
        rv_credit_history.bind(OrderVO.list, R.layout.list_item_order) { order, _ ->
            this.findViewById<MMTextView>(R.id.tv_order_status).text = "အကြွေး"
        }.layoutManager(LinearLayoutManager(applicationContext))
    }

    private fun setupToolbar() {
        // Back taps go through onBackPressed, so they behave like the system back button.
        toolbar.setOnClickBack {
            onBackPressed()
        }
    }
}
