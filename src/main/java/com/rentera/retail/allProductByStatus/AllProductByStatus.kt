/*
 * Activity that shows a two-column grid of products for the status passed in its launching intent.
 * It loads further pages as the user scrolls, and lets the user pick quantities and add products
 * to the cart. onCreate resets the view model's page to 1 and isAppend to false, then requests the
 * first page. The viewState observer either replaces or extends viewModel.allProductByStatusList
 * and pushes it to the recycler, while onListEndReach bumps the page and sets isAppend for the
 * next load. Add-to-cart results arrive on a separate LiveData, allProductViewState, and are
 * stored in PreferenceUtil before a dialog is shown.
 */
package com.rentera.retail.allProductByStatus

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.rentera.retail.R
import com.rentera.retail.activities.base.RetailBaseActivity
import com.rentera.retail.allproduct.AllProductViewState
import com.rentera.retail.data.api.request.CartRequest
import com.rentera.retail.data.api.request.Item
import com.rentera.retail.data.model.Product
import com.rentera.retail.utils.PreferenceUtil
import com.rentera.shared.rvset.SmartScrollListener
import com.rentera.shared.utils.MMFontUtils
import com.rentera.shared.utils.bind
import com.rentera.shared.utils.network
import com.rentera.shared.utils.showDialogWithOk
import com.rentera.shared.utils.showDialogWithOkAndCancel
import com.rentera.shared.utils.thousandSeparator
import com.rentera.shared.utils.toMMNumber
import com.rentera.shared.utils.toast
import com.rentera.shared.utils.update
import kotlinx.android.synthetic.main.activity_all_product_by_status.*
import kotlinx.android.synthetic.main.list_item_product.view.*
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Implements OnSmartScrollListener so that the SmartScrollListener attached to the recycler in
 * onCreate can call onListEndReach.
 */
class AllProductByStatus : RetailBaseActivity(), SmartScrollListener.OnSmartScrollListener {

    private val viewModel by viewModel<AllProductByStatusViewModel>()


    override fun onResume() {
        // Refreshes the notification count each time the screen returns to the foreground; the
        // empty observer only subscribes and ignores the values.
        viewModel.updateNotiCount()
        viewModel.notiCount.observe(this, Observer {})
        super.onResume()
    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_product_by_status)
        // getStringExtra returns null when the extra is absent, and toString then turns it into
        // the text "null", so status is never null.
        viewModel.status = intent.getStringExtra(STATUS_KEY).toString()
        setupToolbar()
        viewModel.updateNotiCount()
        viewModel.notiCount.observe(this, Observer {})

        // Resetting to page 1 with isAppend false makes the success branch replace the list and
        // keeps a failure from decrementing the page.
        viewModel.current_page = 1
        viewModel.isAppend = false
        viewModel.loadAllNewProductByStatus(viewModel.current_page, viewModel.status)

        viewModel.viewState.observe(this, Observer {
            when (it) {
                is AllProductByStatusViewState.Loading -> renderLoading()
                is AllProductByStatusViewState.SuccessState -> renderSuccessState(it.data)
                is AllProductByStatusViewState.FailState -> {
                    loading_by_status.visibility = View.GONE
                    // Rolls back a failed page so the next end-of-list scroll asks for it again;
                    // for example, page 3 fails, current_page returns to 2, and the next scroll
                    // requests 3.
                    if (viewModel.isAppend) viewModel.current_page -= 1
                    toast(it.msg)
                }
            }
        })

        viewModel.allProductViewState.observe(this, Observer {
            when (it) {
                is AllProductViewState.LoadingProductDetailState -> renderProductDetailLoadingState()
                is AllProductViewState.SuccessProductDetailState -> renderProductDetailSuccessState(it)
                is AllProductViewState.FailProductDetailState -> renderProductDetailFailState(it)
            }
        })

        setUpRecycler()

        rv_product_by_status.addOnScrollListener(SmartScrollListener(this))

    }

    private fun setUpRecycler() {
        // The adapter starts empty and is filled later through update; each row binds one Product,
        // and data.qty is the count the user has picked on that card.
        rv_product_by_status.bind(data = emptyList<Product>(), layout = R.layout.list_item_product) { v, data, p ->
            if (data.qty > 0) {
                v.btn_item_buy.visibility = View.VISIBLE
                v.item_tv_stock_quantity.text = data.qty.toString()
            } else {
                v.btn_item_buy.visibility = View.GONE
                v.item_tv_stock_quantity.text = data.qty.toString()
            }

            // A discountprice of 0 means no discount. Every price shown has comissionAmount added,
            // goes through thousandSeparator and toMMNumber, and ends with a unit and the pack;
            // for example, saleprice 1000 plus comissionAmount 50 gives 1050 before formatting.
            if (data.discountprice == 0) {
                v.tv_product_discount_price.visibility = View.GONE


                v.tv_product_price.text = data.saleprice.plus(data.comissionAmount).thousandSeparator().toMMNumber().plus(" ကျပ် / ").plus(data.pack)
                // Rows are recycled, so the strike-through is cleared for rows without a discount.
                v.tv_product_price.setPaintFlags(v.tv_product_price.getPaintFlags() and Paint.STRIKE_THRU_TEXT_FLAG.inv())

                v.tv_product_credit_price.text = data.creditSaleprice.plus(data.comissionAmount).thousandSeparator().toMMNumber().plus(" ကျပ် / ").plus(data.pack)


            } else {

                // In the discount branch, the discounted price goes to its own view,
                // tv_product_price still shows the regular sale price, and the credit view uses
                // creditDiscountprice instead of creditSaleprice.
                v.tv_product_discount_price.visibility = View.VISIBLE
                v.tv_product_discount_price.text = data.discountprice.plus(data.comissionAmount).thousandSeparator().toMMNumber().plus(" ကျပ် / ").plus(data.pack)

                v.tv_product_price.text = data.saleprice.plus(data.comissionAmount).thousandSeparator().toMMNumber().plus(" ကျပ် / ").plus(data.pack)
                v.tv_product_credit_price.text = data.creditDiscountprice.plus(data.comissionAmount).thousandSeparator().toMMNumber().plus(" ကျပ် / ").plus(data.pack)
            }
            v.tv_product_name.text = data.name
            v.iv_product.network(data.productimage.toString())

            // Minus stops at zero and hides the buy button once the count reaches 0.
            v.item_iv_minus.setOnClickListener {
                if (data.qty > 0) {
                    data.qty = data.qty - 1
                    if (data.qty == 0) {
                        v.btn_item_buy.visibility = View.GONE
                    }
                    v.item_tv_stock_quantity.text = data.qty.toString()
                }
            }

            v.item_iv_plus.setOnClickListener {
                // Plus has no upper bound and always re-shows the buy button.
                v.btn_item_buy.visibility = View.VISIBLE
                data.qty = data.qty + 1
                v.item_tv_stock_quantity.text = data.qty.toString()
            }

            v.btn_item_buy.setOnClickListener {


                // The row's count text is cleared and the button hidden before data.qty is
                // checked; data.qty itself is zeroed only after a request is sent.
                v.item_tv_stock_quantity.text = "0"
                v.btn_item_buy.visibility = View.GONE

                // The dialog text is converted with uni2zg when the device lacks Unicode Myanmar
                // font support.
                val isUnicode = MMFontUtils.isSupportUnicode(v.context)
                var title = "အသိပေးချက်"
                var message = " ပစ္စည်းအရေအတွက် အနည်းဆုံး ၁ခုနှင့် ၁ခုထက်ပိုရပါမည်။"
                if (!isUnicode) {
                    title = MMFontUtils.uni2zg(title)
                    message = MMFontUtils.uni2zg(message)
                }
                if (data.qty > 0) {
                    // A missing discountPercent is sent as 0.0, a missing user id as an empty
                    // string, and the cart id may be null before the first successful add.
                    val item = Item(data.productid, data.qty, data.saleprice, data.wholesaleid,
                            data.discountprice, data.discountPercent ?: 0.0)
                    val cartRequest = CartRequest(item, PreferenceUtil.getUser()?.id ?: "", PreferenceUtil.getCartId())
                    viewModel.addToCart(cartRequest)
                    data.qty = 0
                } else {
                    v.showDialogWithOk(title, message,
                            okButtonText = "OK",
                            okButton = {
                                it.dismiss()
                            })
                }
            }
        }.layoutManager(GridLayoutManager(this, 2))
        // Registered after bind so the adapter exists; the !! throws if bind left no adapter set.
        rv_product_by_status.adapter!!.registerAdapterDataObserver(dataObserver)
    }

    private fun renderSuccessState(data: List<Product>) {
        loading_by_status.visibility = View.GONE
        // LiveData re-delivers its last value to a new observer, so posting NullState, which the
        // when in onCreate does not handle, keeps this success from being rendered twice.
        viewModel.viewState.postValue(AllProductByStatusViewState.NullState)
        if (viewModel.isAppend) {
            // An empty appended page only shows a snackbar and leaves the list unchanged.
            if (data.isNullOrEmpty()) {
                val snackbar = Snackbar.make(coordinator, "\u1015\u1005\u1039\u1005\u100a\u103a\u1038\u1019\u103b\u102c\u1038 \u1015\u103c\u101e\u101b\u1014\u103a \u1019\u101b\u103e\u102d\u1010\u1031\u102c\u1037\u1015\u102b\u104b", Snackbar.LENGTH_SHORT).setAction("Action", null)
                MMFontUtils.applyMMFontToSnackBar(snackbar)
                snackbar.show()

            } else {
                viewModel.allProductByStatusList.addAll(data.toMutableList())
                rv_product_by_status.update(viewModel.allProductByStatusList)
            }
        } else {
            // A first-page load replaces the stored list rather than extending it.
            viewModel.allProductByStatusList = data.toMutableList()
            rv_product_by_status.update(data.toMutableList())
        }
    }

    private fun renderLoading() {
        // Runs for every load, including appended pages, so a snackbar appears on each
        // scroll-triggered request.
        loading_by_status.visibility = View.VISIBLE
        val snackbar = Snackbar.make(coordinator, "\u1015\u1005\u1039\u1005\u100a\u103a\u1038\u1019\u103b\u102c\u1038 \u1015\u103c\u101e\u101b\u1014\u103a \u101c\u102f\u1015\u103a\u1006\u1031\u102c\u1004\u103a\u1014\u1031\u1015\u102b\u101e\u100a\u103a\u104b", Snackbar.LENGTH_SHORT).setAction("Action", null)
        MMFontUtils.applyMMFontToSnackBar(snackbar)
        snackbar.show()
    }

    private fun renderProductDetailLoadingState() {
        loading_by_status.visibility = View.VISIBLE
    }

    private fun renderProductDetailSuccessState(successState: AllProductViewState.SuccessProductDetailState) {
        loading_by_status.visibility = View.GONE
        if (successState.data.status) {
            // The cart id is saved only when none is stored, so the first successful add sets the
            // id that later CartRequests reuse.
            if (PreferenceUtil.getCartId() == null) {
                PreferenceUtil.saveCartId(successState.data.data)
            }
            Log.e("cardId", PreferenceUtil.getCartId().toString())
            Log.e("ItemCount", successState.data.itemcount.toString())
            // Stores the server's item count, then asks the view model to refresh the cart badge
            // from it.
            PreferenceUtil.saveCartNotiCount(successState.data.itemcount)
            viewModel.updateCartCount()
            var message = "\u1005\u103b\u1031\u1038\u1040\u101a\u103a\u1001\u103c\u1004\u103a\u1038\u1011\u1032\u101e\u102d\u102f\u1037 \u1011\u100a\u103a\u1037\u101e\u103d\u1004\u103a\u1038\u1015\u103c\u102e\u1038\u1015\u102b\u1015\u103c\u102e"
            val cancelBtn = getString(R.string.title_item_list)
            if (!MMFontUtils.isSupportUnicode(applicationContext)) {
                message = MMFontUtils.uni2zg(message)
            }

                // OK only closes the dialog so the user keeps shopping; the cancel button closes
                // the dialog and finishes this activity.
                showDialogWithOkAndCancel("Success", message, okButtonText = "\u1011\u1015\u103a\u1040\u101a\u103a\u1019\u100a\u103a ", cancelButtonText = cancelBtn,
                        okButton = {
                            it.dismiss()
                        },
                        cancel = {
                            it.dismiss()
                            finish()
                        })


        } else {

            // A response whose status is false is still a delivered result; it shows a fixed
            // notice instead of the success dialog.
            var title = "အသိပေးချက်"
            if (!MMFontUtils.isSupportUnicode(applicationContext)) {
                title = MMFontUtils.uni2zg(title)
            }
            var errorMsg = "\u101b\u1031\u102c\u1004\u103a\u1038\u101b\u1014\u103a\u1015\u1005\u1039\u1005\u100a\u103a\u1038 \u1019\u101c\u102f\u1036\u101c\u1031\u102c\u1000\u103a\u101e\u1031\u1038\u1015\u102b\u104b \u1021\u101b\u1031\u1021\u1010\u103d\u1000\u103a\u101c\u103b\u1031\u102c\u1037\u1019\u103e\u102c \u1014\u102d\u102f\u1004\u103a\u1015\u102b\u101e\u100a\u103a\u104b"
            if (!MMFontUtils.isSupportUnicode(applicationContext)) {
                errorMsg = MMFontUtils.uni2zg(errorMsg)
            }
            showDialogWithOk(title, errorMsg,
                    okButtonText = "OK",
                    okButton = {
                        it.dismiss()

                    })
        }

    }

    private fun renderProductDetailFailState(failState: AllProductViewState.FailProductDetailState) {
        loading_by_status.visibility = View.GONE
        var title = "အသိပေးချက်"
        if (!MMFontUtils.isSupportUnicode(applicationContext)) {
            title = MMFontUtils.uni2zg(title)
        }
        // A failure shows the message carried by the fail state under the localized title.
        showDialogWithOk(title, failState.msg,
                okButtonText = "OK",
                okButton = {
                    it.dismiss()
                })
    }

    /**
     * Each adapter change, insert or removal passes tv_empty_by_status whether the view model's
     * list is empty, so the empty view follows the list held by the view model rather than the
     * adapter count.
     */
    val dataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            super.onChanged()
            tv_empty_by_status.setEmpty(viewModel.allProductByStatusList.isEmpty())
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            super.onItemRangeInserted(positionStart, itemCount)
            tv_empty_by_status.setEmpty(viewModel.allProductByStatusList.isEmpty())
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            super.onItemRangeRemoved(positionStart, itemCount)
            tv_empty_by_status.setEmpty(viewModel.allProductByStatusList.isEmpty())
        }
    }

    override fun onListEndReach() {
        // Moves to the next page and marks the load as an append, so success extends the list and
        // failure rolls the page back.
        viewModel.current_page += 1
        viewModel.isAppend = true
        viewModel.loadAllNewProductByStatus(viewModel.current_page, viewModel.status)
    }

    companion object {
        private const val STATUS_KEY = "statusKey"
        /**
         * Builds the launching intent; the status stored under STATUS_KEY is read back in
         * onCreate.
         */
        fun newIntent(context: Context, status: String): Intent {
            return Intent(context, AllProductByStatus::class.java).apply {
                putExtra(STATUS_KEY, status)
            }


        }
    }

    private fun setupToolbar() {
        // The toolbar's back control uses the same path as the system back button.
        statusToolbar.setOnClickBack {
            onBackPressed()
        }

    }
}
