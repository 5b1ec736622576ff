/*
 * Shows one wholesaler's header (name, address, photo) and a two-column grid of its products, and
 * reloads the grid when the user submits a search. onCreate first sets up the toolbar, the search
 * box, the header and an empty recycler. It then starts a load with an empty key and observes
 * viewState. render handles the three states: Loading shows the spinner, Success hides it and
 * replaces the grid items, and Fail hides it and shows an alert. Tapping a product stores it in
 * PreferenceUtil and opens ProductDetailActivity. onStop clears the disposables and the view
 * model's state.
 */
package com.rentera.retail.wholesaledetail

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.rentera.retail.R
import com.rentera.retail.activities.base.RetailBaseActivity
import com.rentera.retail.data.model.Product
import com.rentera.retail.productdetail.ProductDetailActivity
import com.rentera.retail.utils.PreferenceUtil
import com.rentera.retail.wholesaledetail.WholesaleDetailViewState.WholesaleDetailFailState
import com.rentera.retail.wholesaledetail.WholesaleDetailViewState.WholesaleDetailLoadingState
import com.rentera.retail.wholesaledetail.WholesaleDetailViewState.WholesaleDetailSuccessState
import com.rentera.shared.utils.MMFontUtils
import com.rentera.shared.utils.SharedConstants
import com.rentera.shared.utils.bind
import com.rentera.shared.utils.getErrorTitle
import com.rentera.shared.utils.thousandSeparator
import com.rentera.shared.utils.toMMNumber
import com.rentera.shared.utils.update

import io.reactivex.disposables.CompositeDisposable

import kotlin.math.roundToInt

import kotlinx.android.synthetic.main.activity_wholesale_detail.*
import kotlinx.android.synthetic.main.list_item_product.view.*

import org.jetbrains.anko.alert
import org.jetbrains.anko.startActivity
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class WholesaleDetailActivity : RetailBaseActivity() {

    /**
     * Obtained through Koin's viewModel delegate, so the same instance survives configuration
     * changes while the activity is recreated.
     */
    private val wholesaleDetailViewModel: WholesaleDetailViewModel by viewModel()
    /**
     * Injected by Koin and cleared in onStop.
     */
    private val compositeDisposable: CompositeDisposable by inject()

    companion object {
        // Carries no extras, because the wholesaler to show is read from PreferenceUtil rather
        // than from the intent.
        fun newIntent(context: Context) = Intent(context, WholesaleDetailActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_wholesale_detail)

        setupToolbar()
        initView()
        setupRecycler()

        // The first load uses an empty search key, the same value the service uses by default for
        // searchkey.
        wholesaleDetailViewModel.loadProductByWholesaleId("")
        wholesaleDetailViewModel.viewState.observe(this, Observer {
            this.render(it)
        })
        // Refreshed here and again in onResume, so the count is also updated when the user comes
        // back to this screen.
        wholesaleDetailViewModel.updateNotiCount()
        wholesaleDetailViewModel.notiCount.observe(this, Observer {
        })

    }

    override fun onResume() {
        super.onResume()
        wholesaleDetailViewModel.updateNotiCount()
    }

    private fun setupToolbar() {
        toolbar.setOnClickBack { onBackPressed() }
    }


    private fun initView() {

        // When isSupportUnicode returns false, the hint text goes through uni2zg before it is
        // shown.
        if (!MMFontUtils.isSupportUnicode(applicationContext)) {
            et_search.hint = MMFontUtils.uni2zg("ပစ္စည်းအမျိုးအစားရှာရန်")
        } else {
            et_search.hint = "ပစ္စည်းအမျိုးအစားရှာရန်"
        }

        // Only the search IME action starts a load; returning false for other actions leaves them
        // to the default handling.
        et_search.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                var key = et_search.text.toString()
                // This is the reverse of the hint conversion, so the key passed to the view model
                // goes through zg2uni on devices where isSupportUnicode is false.
                if (!MMFontUtils.isSupportUnicode(applicationContext)) {
                    key = MMFontUtils.zg2uni(key)
                }
                wholesaleDetailViewModel.loadProductByWholesaleId(key)
                true
            } else {
                false
            }
        }

        bindWholesaleData()
    }

    private fun bindWholesaleData() {

        // The wholesaler must already be saved in PreferenceUtil before this screen opens, because
        // the header is built from it.
        val whole = PreferenceUtil.getWholesale()

        tv_whole_sale_name.text = whole.wholesalename
        tv_whole_sale_address.text = whole.address
        val options = RequestOptions()
            .placeholder(R.drawable.placeholder_square)
            .error(R.drawable.placeholder_square)
        // The photo URL is IMAGE_URL followed by the photo value; the square placeholder is shown
        // while loading and also on failure.
        Glide.with(applicationContext)
            .load(SharedConstants.IMAGE_URL + whole.photo)
            .apply(options)
            .into(iv_whole_sale)
    }

    private fun setupRecycler() {

        // The recycler starts empty and is filled by update when a Success state arrives; the
        // lambda binds each recycled item view.
        rv_product.bind(emptyList<Product>(), R.layout.list_item_product) { itemView, data, pos ->
            if (data.discountprice == 0 || data.discountPercent == null || data.discountPercent!!.roundToInt() == 0) {
                itemView.tv_product_discount_price.visibility = View.GONE
                // Recycled item views may still carry strike-through from a discounted product, so
                // that flag is cleared.
                itemView.tv_product_price.paintFlags = itemView.tv_product_price.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                // The displayed price adds the commission to the sale price; for example, a
                // saleprice of 1000 with a comissionAmount of 50 shows 1050, passed through
                // thousandSeparator and then toMMNumber.
                itemView.tv_product_price.text = "${toMMNumber(thousandSeparator(data.saleprice + data.comissionAmount))} ကျပ် / ${data.pack}"
            } else {
                itemView.tv_product_discount_price.visibility = View.VISIBLE
                // The original price stays visible but struck through, and the discounted price
                // (also including the commission) is shown beside it.
                itemView.tv_product_price.paintFlags = itemView.tv_product_price.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                itemView.tv_product_price.text = "${toMMNumber(thousandSeparator(data.saleprice + data.comissionAmount))} ကျပ် / ${data.pack}"
                itemView.tv_product_discount_price.text = "${toMMNumber(thousandSeparator(data.discountprice + data.comissionAmount))} ကျပ် / ${data.pack}"
            }
            itemView.tv_product_name.text = data.name
            val options = RequestOptions()
                .placeholder(R.drawable.placeholder_square)
                .error(R.drawable.placeholder_square)
            Glide.with(applicationContext)
                .load(SharedConstants.IMAGE_URL + data.productimage)
                .apply(options)
                .into(itemView.iv_product)

            itemView.setOnClickListener {
                // The tapped product is passed through PreferenceUtil rather than as an intent
                // extra; only IS_CATEGORY=false goes in the intent.
                PreferenceUtil.saveToProduct(data)
                startActivity<ProductDetailActivity>("IS_CATEGORY" to false)
            }
        }.layoutManager(GridLayoutManager(applicationContext, 2))

    }

    private fun render(state: WholesaleDetailViewState) {
        when (state) {
            is WholesaleDetailLoadingState -> renderWholesaleDetailLoadingState()
            is WholesaleDetailSuccessState -> renderWholesaleDetailSuccessState(state)
            is WholesaleDetailFailState -> renderWholesaleDetailFailState(state)
        }
    }

    private fun renderWholesaleDetailLoadingState() {
        loading.visibility = View.VISIBLE
    }

    private fun renderWholesaleDetailSuccessState(state: WholesaleDetailSuccessState) {
        loading.visibility = View.GONE
        // The product list inside the response replaces the grid's current items, so a search
        // result fully replaces the previous list.
        rv_product.update(state.data.data)
    }

    private fun renderWholesaleDetailFailState(state: WholesaleDetailFailState) {
        loading.visibility = View.GONE
        // The alert's message is the one the repository put into the Fail state; it is dismissed
        // with the positive button.
        alert(state.msg, getErrorTitle()) {
            positiveButton(android.R.string.yes) { it.dismiss() }
        }.show()
    }

    override fun onStop() {
        super.onStop()
        // Clearing the disposables and the view model's state happens on every stop, not only when
        // the activity finishes.
        compositeDisposable.clear()
        wholesaleDetailViewModel.clearState()
    }

}
