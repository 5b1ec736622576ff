/*
 * Sets up an order-detail screen: a toolbar whose back tap calls onBackPressed, and a fixed-size,
 * vertically laid out recycler bound to an OrderProductListAdapter. The injected BaseViewModel is
 * asked to refresh the notification count both on creation and on every resume, and notiCount is
 * observed with an empty observer each time. No data is passed in through newIntent, and nothing
 * in this activity feeds items to the adapter.
 */
package com.rentera.retail.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.rentera.retail.R
import com.rentera.retail.activities.base.RetailBaseActivity
import com.rentera.retail.adapters.OrderProductListAdapter
import com.rentera.retail.base.BaseViewModel
import com.rentera.shared.rvset.SmartRecyclerView
import com.rentera.shared.viewpods.ToolbarViewPod
import org.koin.android.ext.android.inject

class OrderDetailActivity : RetailBaseActivity() {

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, OrderDetailActivity::class.java)
        }
    }

    /**
     * Resolved lazily through Koin the first time it is accessed.
     */
    private val baseViewModel: BaseViewModel by inject()

    /**
     * Built on first access, which happens when onCreate assigns it to the recycler. It uses the
     * application context, not the activity.
     */
    private val mAdapter by lazy {
        OrderProductListAdapter(applicationContext)
    }

    override fun onResume() {
        // Runs before super.onResume, so the refresh is requested on every return to this screen.
        baseViewModel.updateNotiCount()
        // the observer does nothing with the value; it only keeps the count observed
        baseViewModel.notiCount.observe(this) { }
        super.onResume()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_detail)
        baseViewModel.updateNotiCount()
        baseViewModel.notiCount.observe(this) { }
        setupToolbar()
        // Lets the RecyclerView skip re-measuring itself when the adapter's contents change.
        findViewById<SmartRecyclerView>(R.id.rv_order_product).setHasFixedSize(true)
        findViewById<SmartRecyclerView>(R.id.rv_order_product).layoutManager = LinearLayoutManager(applicationContext)
        findViewById<SmartRecyclerView>(R.id.rv_order_product).adapter = mAdapter
    }

    private fun setupToolbar() {
        findViewById<ToolbarViewPod>(R.id.toolbar).setOnClickBack {
            onBackPressed()
        }
    }
}
