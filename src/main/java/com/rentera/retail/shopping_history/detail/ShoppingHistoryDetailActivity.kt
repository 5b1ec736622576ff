/*
 * Shows a shopping history screen as one list, with chart and in-progress order rows followed by
 * completed-order rows, all built from view states observed from the view model. onCreate sets up
 * the toolbar, the adapter, the scroll listener and the observer, and render then sends each state
 * to its handler. The first full load fills chartAndOrderingRows and completedRows. Later
 * completed pages are appended to the adapter, and reaching the end of the list asks for the next
 * page with the current orderType.
 */
package com.rentera.retail.shopping_history.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.snackbar.Snackbar
import com.rentera.retail.R
import com.rentera.retail.activities.base.RetailBaseActivity
import com.rentera.retail.adapters.ShoppingHistoryDetailAdapter
import com.rentera.retail.utils.PreferenceUtil
import com.rentera.retail.vos.ShoppingHistoryBaseDetailVO
import com.rentera.retail.vos.ShoppingHistoryChartVO
import com.rentera.retail.vos.ShoppingHistoryCompletedTitleVO
import com.rentera.shared.rvset.SmartScrollListener
import com.rentera.shared.utils.MMFontUtils
import com.rentera.shared.utils.getErrorTitle
import com.rentera.shared.utils.toMMNumber

import kotlinx.android.synthetic.main.activity_shopping_history_detail.*
import org.jetbrains.anko.alert
import org.koin.androidx.viewmodel.ext.android.viewModel

class ShoppingHistoryDetailActivity : RetailBaseActivity(), SmartScrollListener.OnSmartScrollListener {

    lateinit var adapter: ShoppingHistoryDetailAdapter

    /**
     * Filter sent with every completed-order request; the adapter's type callback replaces it.
     */
    var orderType:String  = "all"

    /**
     * Chart and in-progress rows are kept apart, so each rebuild of the adapter puts them ahead of
     * the completed rows.
     */
    val chartAndOrderingRows: MutableList<ShoppingHistoryBaseDetailVO> = mutableListOf()
    /**
     * Holds the first mapped page of completed orders. Whether it is empty decides if
     * renderSuccessCompleteOrder rebuilds the adapter or appends to it.
     */
    val completedRows: MutableList<ShoppingHistoryBaseDetailVO> = mutableListOf()
    val viewModel: ShoppingHistoryDetailViewModel by viewModel()

    companion object {
        fun newIntent(context: Context) = Intent(context, ShoppingHistoryDetailActivity::class.java)
    }


    private fun setUpToolbar() {
        vtpOrderProduct.hideIcon()
        vtpOrderProduct.onTapBack {
            finish()
        }

        tbOrderProduct.bind(
            R.drawable.ic_notes,
            "ဈေးဝယ်မှတ်တမ်း"
        )


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shopping_history_detail)
        setUpToolbar()
        // The trailing lambda runs when a new order type is picked. Clearing completedRows makes
        // the next non-empty result rebuild the list instead of appending to it.
        adapter = ShoppingHistoryDetailAdapter(this,
            ::navigateToDetailProductsList) { ot ->

            orderType = ot

            completedRows.clear()

            // onListEndReach passes the counter's current value and then raises it, so the next
            // end-of-list request asks for page 2.
            viewModel.completedOrderPage = 2
            viewModel.loadCompleteOrderList(orderType = orderType)

        }

        rvShoppingHistoryDetail.addOnScrollListener(SmartScrollListener(this))
        rvShoppingHistoryDetail.layoutManager = LinearLayoutManager(this)
        rvShoppingHistoryDetail.adapter = adapter

        viewModel.viewStateShoppingHistoryList.observe(this) {
            render(it)
        }


    }

    /**
     * The ordering-count state changes only the toolbar's end label, which shows the count through
     * toMMNumber, and the saved order count in PreferenceUtil.
     */
    private fun render(state: ShoppingHistoryDetailListViewState) {
        when (state) {
            is ShoppingHistoryDetailListViewState.Loading -> loading(state)
            is ShoppingHistoryDetailListViewState.Fail -> error(state)
            is ShoppingHistoryDetailListViewState.SuccessOrderingList -> success(state)
            is ShoppingHistoryDetailListViewState.SuccessCompletedList -> renderSuccessCompleteOrder(
                state
            )

            is ShoppingHistoryDetailListViewState.SuccessOrderingItemCount -> {
                tbOrderProduct.bindEndLabel("မှာထားဆဲ " + state.count.toMMNumber() + " ခု")
                PreferenceUtil.saveOrderCount(state.count)
            }
        }
    }

    /**
     * Only shows the progress view. error and success hide it again, but
     * renderSuccessCompleteOrder leaves it unchanged.
     */
    private fun loading(state: ShoppingHistoryDetailListViewState.Loading) {
        loadingOrder.visibility = View.VISIBLE
    }


    /**
     * Adds to chartAndOrderingRows and completedRows instead of replacing them, then shows chart
     * and ordering rows ahead of completed rows. A null chart, order or complete part adds no
     * rows.
     */
    private fun success(state: ShoppingHistoryDetailListViewState.SuccessOrderingList) {

        loadingOrder.visibility = View.GONE


            //chart
            state.uiData.chart?.let {
                chartAndOrderingRows.add(ShoppingHistoryChartVO(it))
            }


            state.uiData.order?.let {

                //order

                chartAndOrderingRows.addAll(viewModel.mapOrder.mapTo(it))
            }


            state.uiData.complete?.let {

                //complete
                completedRows.addAll(viewModel.mapComplete.mapTo(it))
            }

            val mergedList: MutableList<ShoppingHistoryBaseDetailVO> = mutableListOf()
            mergedList.addAll(chartAndOrderingRows)
            mergedList.addAll(completedRows)

            adapter.setNewData(mergedList)


    }


    /**
     * Hides the progress view and shows the failure message in an alert with the shared error
     * title. Its button only dismisses the alert.
     */
    private fun error(state: ShoppingHistoryDetailListViewState.Fail) {
        loadingOrder.visibility = View.GONE
        alert(state.message,getErrorTitle()) {
            positiveButton(android.R.string.yes) { it.dismiss() }
        }.show()
    }

    private fun renderSuccessCompleteOrder(state: ShoppingHistoryDetailListViewState.SuccessCompletedList) {
        // An empty page means no more completed orders, so a snackbar is shown. An empty page 1
        // (a type change) leaves chart and ordering rows and the completed title with its filter.
        if ((state.uiData.data.isEmpty())) {
            if (state.uiData.currentPage == 1) {
                adapter.setNewData((chartAndOrderingRows + ShoppingHistoryCompletedTitleVO()).toMutableList())
            }
            //show snackbar
            val snackbar = Snackbar
                .make(
                    cstOrderHistory,
                    "ပစ္စည်းများပြသရန် မရှိတော့ပါ။",
                    Snackbar.LENGTH_SHORT
                )
                .setAction("Action", null)
            MMFontUtils.applyMMFontToSnackBar(snackbar)
            snackbar.show()

        } else {

            // An empty completedRows means this is the first page after a first load without
            // completed data, or after a type change, so the whole list is rebuilt.
            if (completedRows.isEmpty()) {

                completedRows.addAll(viewModel.mapComplete.mapTo(state.uiData))

                val mergedList: MutableList<ShoppingHistoryBaseDetailVO> = mutableListOf()
                mergedList.addAll(chartAndOrderingRows)
                mergedList.addAll(completedRows)

                adapter.setNewData(mergedList)


            } else {
                // Later pages are only appended to the adapter. completedRows keeps the first page,
                // so it stays non-empty and every further page takes this branch.
                adapter.appendNewData(viewModel.mapComplete.mapTo(state.uiData))
            }


        }

    }

    /**
     * Passed to the adapter as its item callback; opens the products screen for one order's id and
     * date.
     */
    private fun navigateToDetailProductsList(id: String, date: String) {
        startActivity(
            ShoppingHistoryDetailProductsActivity.newIntent(
                this,
                id,
                date
            )
        )
    }

    /**
     * Shows the loading snackbar, then asks for the page held in completedOrderPage and raises the
     * counter; for example, page 2 is requested and 3 is stored for the next time.
     */
    override fun onListEndReach() {
        showLoadingPage()
        viewModel.loadCompleteOrderList(viewModel.completedOrderPage++,orderType)
    }


    /**
     * Built the same way as the empty-page snackbar, with MMFontUtils applied before it is shown.
     */
    private fun showLoadingPage() {
        //show snackbar
        val snackbar = Snackbar
            .make(
                cstOrderHistory,
                "ပစ္စည်းများ ပြသရန် လုပ်ဆောင်နေပါသည်။",
                Snackbar.LENGTH_SHORT
            )
            .setAction("Action", null)
        MMFontUtils.applyMMFontToSnackBar(snackbar)
        snackbar.show()
    }

}
