/*
 * Shows a list of recent products, each row with a title, a description and an image, and opens
 * the web detail screen when a row is tapped. The list is bound to an empty list first. The view
 * model's load call then pushes states through viewState, and only the success state replaces the
 * rows. The notification count is refreshed in both onCreate and onResume, and onCreate's observer
 * logs each new value.
 */
package com.rentera.retail.badin

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.imageview.ShapeableImageView
import com.rentera.retail.R
import com.rentera.retail.activities.base.RetailBaseActivity
import com.rentera.retail.data.model.RecentList
import com.rentera.retail.main.StockViewModel
import com.rentera.shared.rvset.SmartRecyclerView
import com.rentera.shared.utils.SharedConstants
import com.rentera.shared.utils.bind
import com.rentera.shared.utils.update
import com.rentera.shared.viewpods.ToolbarViewPod
import org.koin.androidx.viewmodel.ext.android.viewModel

class BadinListActivity : RetailBaseActivity() {
    companion object {
        fun newIntent(context: Context) = Intent(context, BadinListActivity::class.java)
    }

    /**
     * Both view models come lazily from Koin's viewModel delegate, so they are first created when
     * onCreate or onResume touches them.
     */
    private val userProfileInfoViewModel: UserProfileInfoViewModel by viewModel()
    private val stockViewModel: StockViewModel by viewModel()

    override fun onResume() {
        userProfileInfoViewModel.updateNotiCount()
        userProfileInfoViewModel.notiCount
            .observe(this@BadinListActivity) {

            }
        super.onResume()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recent_product_list)

        setupToolbar()
        userProfileInfoViewModel.updateNotiCount()
        userProfileInfoViewModel.notiCount
            .observe(this@BadinListActivity) {
                Log.e("NOTICOUNT", it.toString())
            }

        // Binding an empty list up front creates the adapter before any data exists. The lambda
        // runs per row, filling the views from that row's RecentList item.
        findViewById<SmartRecyclerView>(R.id.rv_recent_product).bind(listOf<RecentList>(), R.layout.list_item_recent_product) { itemView, item, index ->
            itemView.findViewById<TextView>(R.id.recent_title).text = item.title
            itemView.findViewById<TextView>(R.id.recent_description).text = item.description
            // The item's image path is appended to SharedConstants.IMAGE_URL, and the same square
            // placeholder is shown while loading and when loading fails.
            Glide.with(itemView.context)
                    .load(SharedConstants.IMAGE_URL + item.image)
                    .apply(
                            RequestOptions()
                                    .placeholder(R.drawable.placeholder_square)
                                    .error(R.drawable.placeholder_square)
                    )
                    .into(itemView.findViewById<ShapeableImageView>(R.id.recent_image))
            // Every row opens the same detail screen, because the intent carries nothing about the
            // tapped item.
            itemView.setOnClickListener { startActivity(RecentDetail.newIntent(itemView.context)) }
        }.layoutManager(LinearLayoutManager(applicationContext))
        // Loading and failure states reach this observer but change nothing on screen. Only
        // SuccessRecentProducts swaps its data into the list.
        userProfileInfoViewModel.loadRecentProductsList()
        userProfileInfoViewModel.viewState.observe(this) { state ->
            if (state is RecentProductsViewState.SuccessRecentProducts)
                findViewById<SmartRecyclerView>(R.id.rv_recent_product).update(state.data)
        }
    }

    /**
     * The toolbar's back arrow goes through onBackPressed, so it behaves the same as the system
     * back key.
     */
    private fun setupToolbar() {
        val toolbar = findViewById<ToolbarViewPod>(R.id.toolbar)
        toolbar.setOnClickBack { onBackPressed() }
    }
}
