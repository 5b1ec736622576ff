/*
 * Lists the products saved in PreferenceUtil as recent, in a two-column grid. Each cell shows the
 * price with commission added, and a struck-through original when a discount exists. Tapping a
 * cell saves that product and opens ProductDetailActivity. RecentProductsViewModel provides the
 * notification count shown on the toolbar's first icon. onCreate registers that observer, and each
 * onResume refreshes the count and re-registers it, so at most one observer stays attached.
 */
package com.rentera.retail.activities

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.rentera.buyerorder.recentProducts.RecentProductsViewModel
import com.rentera.retail.R
import com.rentera.retail.activities.base.RetailBaseActivity
import com.rentera.retail.productdetail.ProductDetailActivity
import com.rentera.retail.utils.AppConstants
import com.rentera.retail.utils.PreferenceUtil
import com.rentera.retail.wholesaleshop.ShopListActivity
import com.rentera.shared.utils.SharedConstants
import com.rentera.shared.utils.bind
import com.rentera.shared.utils.thousandSeparator
import com.rentera.shared.utils.toMMNumber
import kotlinx.android.synthetic.main.activity_recent_product_list.*
import kotlinx.android.synthetic.main.list_item_product.view.*
import org.jetbrains.anko.intentFor
import org.koin.androidx.viewmodel.ext.android.viewModel

class RecentProductListActivity : RetailBaseActivity() {

    companion object {
        fun newIntent(context: Context) = Intent(context, RecentProductListActivity::class.java)
    }

    /**
     * Injected lazily by Koin and scoped to this activity.
     */
    private val recentProductsViewModel : RecentProductsViewModel by viewModel()

    /**
     * Refreshes the badge each time the screen returns to the foreground, since the count may
     * change while other screens are open.
     */
    override fun onResume() {
        recentProductsViewModel.updateNotiCount()
        // Removing this owner's observers first keeps repeated resumes, including the first one
        // after onCreate, from stacking duplicate observers.
        recentProductsViewModel.notiCount.removeObservers(this@RecentProductListActivity)
        recentProductsViewModel.notiCount.observe(this@RecentProductListActivity, Observer {
            toolbar.setIconOneCount(it)
        })
        super.onResume()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recent_product_list)

        recentProductsViewModel.updateNotiCount()
        recentProductsViewModel.notiCount.observe(this@RecentProductListActivity, Observer {
            toolbar.setIconOneCount(it)
        })

        setupToolbar()


        // Falls back to an empty list when nothing is saved, so the grid simply shows no cells.
        // The stock/cart row of the shared item layout is hidden here.
        rv_recent_product.bind(PreferenceUtil.getRecentProduct() ?: emptyList(), R.layout.list_item_product) { data, _ ->
            this.item_ll_stock_cart.visibility = View.GONE
            // A discountprice of 0 means no discount. For example, saleprice 1000 plus
            // comissionAmount 50 passes 1050 to thousandSeparator, followed by toMMNumber, and the
            // result is shown with the pack.
            if (data.discountprice == 0){
                this.tv_discount_percentage.visibility = View.GONE
                this.tv_product_discount_price.visibility = View.GONE
                // Strike-through is cleared explicitly because recycled views may still carry the
                // flag from a discounted item.
                this.tv_product_price.paintFlags = this.tv_product_price.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                this.tv_product_price.text = "${thousandSeparator(data.saleprice + data.comissionAmount).toMMNumber()} ကျပ် / ${data.pack}"
            }else {
                this.tv_discount_percentage.visibility = View.VISIBLE
                this.tv_product_discount_price.visibility = View.VISIBLE
                // The original price is struck through and the discounted price is shown beside
                // it. Both have comissionAmount added.
                this.tv_product_price.paintFlags = this.tv_product_price.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                this.tv_product_price.text = "${thousandSeparator(data.saleprice + data.comissionAmount).toMMNumber()} ကျပ် / ${data.pack}"
                this.tv_product_discount_price.text = "${thousandSeparator(data.discountprice + data.comissionAmount).toMMNumber()} ကျပ် / ${data.pack}"
            }
            this.tv_product_name.text = data.name
            Glide.with(this.context)
                .load("${SharedConstants.BASE_URL}${data.productimage}")
                .apply(RequestOptions().placeholder(R.drawable.placeholder_square).error(R.drawable.placeholder_square))
                .into(this.iv_product)

            // The tapped product is saved before the detail screen starts, with IS_CATEGORY set to
            // false.
            this.setOnClickListener {
                PreferenceUtil.saveToProduct(data)
                startActivity(context.intentFor<ProductDetailActivity>(AppConstants.IS_CATEGORY to false))
            }
        }.layoutManager(GridLayoutManager(applicationContext,2))

    }

    /**
     * Wires the three toolbar icons: notification, QR code and phone. It hides the profile entry
     * and shows back.
     */
    private fun setupToolbar(){
        toolbar.setProfileVisible(View.GONE)
        toolbar.setBackVisible(View.VISIBLE)
        toolbar.setIconOne(R.drawable.ic_notification_toolbar)
        toolbar.setVisiableIconOne(View.VISIBLE)
        // The notification icon opens ShopListActivity.
        toolbar.setOnClickActionOne {
            startActivity(ShopListActivity.newIntent(applicationContext))
        }
        toolbar.setIconTwo(R.drawable.ic_qr_code_white)
        toolbar.setVisiableIconTwo(View.VISIBLE)
        toolbar.setOnClickActionTwo {
            startActivity(QRCodeActivity.newIntent(applicationContext))
        }
        toolbar.setIconThree(R.drawable.ic_phone_white_toolbar)
        toolbar.setVisiableIconThree(View.VISIBLE)
        toolbar.setOnClickActionThree {
            // ACTION_DIAL only opens the dialer with AppConstants.PHONE filled in. It places no
            // call, so it needs no call permission.
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:${AppConstants.PHONE}"));
            startActivity(intent)
        }
        toolbar.setOnClickBack {
            onBackPressed()
        }
    }
}
