/*
 * Sets up an order-list screen: a toolbar whose back tap calls onBackPressed, and a recycler
 * filled through the shared bind extension with one list_item_order row for each entry of
 * OrderVO.list. The rows are laid out vertically with a LinearLayoutManager.
 */
package com.rentera.retail.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rentera.retail.R
import com.rentera.retail.activities.base.RetailBaseActivity
import com.rentera.shared.components.MMTextView
import com.rentera.shared.utils.bind
import com.rentera.shared.viewpods.ToolbarViewPod
import com.rentera.shared.vos.OrderVO

class OrderListActivity : RetailBaseActivity() {

    companion object {
        /**
         * The intent has no extras, because the rows come from OrderVO.list and not from the
         * caller.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, OrderListActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_list)
        // The toolbar is wired before the list, but neither step depends on the other.
        setupToolbar()
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        // Rows come from OrderVO.list. The binder ignores the order it is given and writes
        // the same fixed status text every time.
        findViewById<RecyclerView>(R.id.rv_order).bind(OrderVO.list, R.layout.list_item_order) { order, _ ->
            findViewById<MMTextView>(R.id.tv_order_status).text = "အကြွေး"
        }.layoutManager(LinearLayoutManager(applicationContext))
    }

    private fun setupToolbar() {
        // Routing the tap through onBackPressed makes it behave like the system back action.
        findViewById<ToolbarViewPod>(R.id.toolbar).setOnClickBack {
            onBackPressed()
        }
    }
}
