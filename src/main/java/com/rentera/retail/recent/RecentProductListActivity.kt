/*
 * Shows a two-column grid of recently viewed products read from PreferenceUtil. Each price shown
 * is the stored price plus comissionAmount, with a per-pack suffix, and each image is loaded by
 * Glide. Tapping an item saves it through PreferenceUtil.saveToProduct before
 * ProductDetailActivity starts, and the intent itself carries only the IS_CATEGORY flag. The
 * toolbar wires a dial action and back navigation.
 */
package com.rentera.retail.recent

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.rentera.retail.R
import com.rentera.retail.activities.base.RetailBaseActivity
import com.rentera.retail.badin.UserProfileInfoViewModel
import com.rentera.retail.data.model.Product
import com.rentera.retail.productdetail.ProductDetailActivity
import com.rentera.retail.utils.PreferenceUtil
import com.rentera.shared.components.MMTextView
import com.rentera.shared.rvset.SmartRecyclerView
import com.rentera.shared.utils.SharedConstants
import com.rentera.shared.utils.bind
import com.rentera.shared.utils.thousandSeparator
import com.rentera.shared.utils.toMMNumber
import com.rentera.shared.viewpods.ToolbarViewPod
import org.jetbrains.anko.internals.AnkoInternals
import org.koin.androidx.viewmodel.ext.android.viewModel

class RecentProductListActivity : RetailBaseActivity() {

    /**
     * Koin supplies this view model for the activity; its notification count is refreshed in both
     * onCreate and onResume.
     */
    private val userProfileInfoViewModel: UserProfileInfoViewModel by viewModel()

    override fun onResume() {
        userProfileInfoViewModel.updateNotiCount()
        userProfileInfoViewModel.notiCount.observe(this ) {

        }
        super.onResume()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_recent_product_list)

        userProfileInfoViewModel.updateNotiCount()
        userProfileInfoViewModel.notiCount.observe(this ) {

        }

        setupToolbar()

        // A null stored list becomes an empty list, so the grid just shows no items. Every item
        // hides the stock/cart row.
        findViewById<SmartRecyclerView>(R.id.rv_recent_product).bind(
            PreferenceUtil.getRecentProduct() ?: emptyList<Product>(),
            R.layout.list_item_product
        ) { bindView, data: Product, position ->
            bindView.findViewById<LinearLayout>(R.id.item_ll_stock_cart).visibility = View.GONE
            // A discountprice of 0 means no discount. The discount label is hidden, and the
            // regular price loses its strike-through through an AND with the flag's inverse, which
            // keeps the other paint flags. For example, saleprice 1000 plus comissionAmount 200 is
            // formatted from 1200.
            if (data.discountprice == 0) {

                bindView.findViewById<MMTextView>(R.id.tv_product_discount_price).visibility = View.GONE

                bindView.findViewById<MMTextView>(R.id.tv_product_price).setPaintFlags(bindView.findViewById<MMTextView>(R.id.tv_product_price).getPaintFlags() and Paint.STRIKE_THRU_TEXT_FLAG.inv())
                bindView.findViewById<MMTextView>(R.id.tv_product_price).text = "${
                data.saleprice.plus(data.comissionAmount).thousandSeparator()
                    .toMMNumber()
                } ကျပ် / ${data.pack}"

                bindView.findViewById<MMTextView>(R.id.tv_product_credit_price).text = "${
                data.creditSaleprice.plus(data.comissionAmount).thousandSeparator()
                    .toMMNumber()
                } ကျပ် / ${data.pack}"

            } else {

                // The label is set back to VISIBLE explicitly because a recycled view may have
                // been hidden by the no-discount branch. In this branch the credit price is built
                // from creditDiscountprice rather than creditSaleprice.
                bindView.findViewById<MMTextView>(R.id.tv_product_discount_price).visibility = View.VISIBLE
                bindView.findViewById<MMTextView>(R.id.tv_product_discount_price).text = "${
                data.discountprice.plus(data.comissionAmount).thousandSeparator()
                    .toMMNumber()
                } ကျပ် / ${data.pack}"

                bindView.findViewById<MMTextView>(R.id.tv_product_price).text = "${
                data.saleprice.plus(data.comissionAmount).thousandSeparator()
                    .toMMNumber()
                } ကျပ် / ${data.pack}"

                bindView.findViewById<MMTextView>(R.id.tv_product_credit_price).text = "${
                data.creditDiscountprice.plus(data.comissionAmount).thousandSeparator()
                    .toMMNumber()
                } ကျပ် / ${data.pack}"
            }
            bindView.findViewById<MMTextView>(R.id.tv_product_name).text = data.name
            // The URL is IMAGE_URL joined directly to productimage. The same square placeholder
            // shows while loading and on failure.
            Glide.with(bindView.context)
                .load(SharedConstants.IMAGE_URL + data.productimage)
                .apply(
                    RequestOptions().placeholder(R.drawable.placeholder_square)
                        .error( R.drawable.placeholder_square)
                )
                .into(bindView.findViewById<ImageView>(R.id.iv_product))

            // The product is saved before startActivity, so it is already stored when the detail
            // screen is launched.
            bindView.setOnClickListener {
                PreferenceUtil.saveToProduct(data)
                startActivity(
                    AnkoInternals.createIntent(
                        bindView.context,
                        ProductDetailActivity::class.java,
                        arrayOf("IS_CATEGORY" to false)
                    )
                )
            }
        }.layoutManager(GridLayoutManager(applicationContext,2))
    }

    private fun setupToolbar() {
        // ACTION_DIAL only prefills the dialer with a fixed number, so it needs no call
        // permission.
        findViewById<ToolbarViewPod>(R.id.toolbar).setOnClickActionThree {
            startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "09000000000")))
        }

        findViewById<ToolbarViewPod>(R.id.toolbar).setOnClickBack {
            onBackPressed()
        }
    }

    companion object {
        /**
         * The intent carries no extras, because the list is read from preferences in onCreate.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, RecentProductListActivity::class.java)
        }
    }
}
