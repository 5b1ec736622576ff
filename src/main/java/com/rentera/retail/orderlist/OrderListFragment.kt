/*
 * Shows the user's orders as a paged list, loading page 1 when the view is created and requesting
 * the next page each time the scroll listener reports the list end. OrderListViewModel's view
 * state drives the loading indicator, the replace-or-append of its shared orderList, and failure
 * alerts. current_page and isAppend live on that view model: they are set before each
 * loadOrderList call and read again when the result renders. On every resume, StockViewModel
 * checks the user's permission status, which either starts an app update check and promotion load
 * or shows an alert with a dial action.
 */
package com.rentera.retail.orderlist

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.lujun.androidtagview.TagContainerLayout
import co.lujun.androidtagview.TagView
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.snackbar.Snackbar
import com.rentera.retail.R
import com.rentera.retail.activities.base.RetailBaseFragment
import com.rentera.retail.data.api.response.OrderListResponse
import com.rentera.retail.data.model.Order
import com.rentera.retail.main.StockViewModel
import com.rentera.retail.main.StockViewState
import com.rentera.retail.orderdetail.OrderDetailActivity
import com.rentera.retail.utils.AppConstants
import com.rentera.retail.utils.PreferenceUtil
import com.rentera.retail.utils.renderCheckRetailAppUpdateSuccessState
import com.rentera.shared.components.MMTextView
import com.rentera.shared.rvset.SmartRecyclerView
import com.rentera.shared.rvset.SmartScrollListener
import com.rentera.shared.utils.MMFontUtils
import com.rentera.shared.utils.bind
import com.rentera.shared.utils.getFormattedWithCustom
import com.rentera.shared.utils.showAlert
import com.rentera.shared.utils.toMMNumber
import com.rentera.shared.utils.toast
import com.rentera.shared.utils.update
import com.rentera.shared.viewpods.EmptyViewPod
import io.reactivex.disposables.CompositeDisposable
import org.jetbrains.anko.alert
import org.jetbrains.anko.intentFor
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class OrderListFragment : RetailBaseFragment<OrderListResponse>(), SmartScrollListener.OnSmartScrollListener {
    private val orderListViewModel by viewModel<OrderListViewModel>()
    private val stockViewModel by viewModel<StockViewModel>()
    private val compositeDisposable: CompositeDisposable by inject()

    /**
     * Keeps the empty view in step with the view model's orderList rather than the adapter's own
     * items, so that list must already be updated before the adapter is notified. requireView
     * throws if a callback fires after the view is destroyed.
     */
    val dataObserver: RecyclerView.AdapterDataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            super.onChanged()
            requireView().findViewById<EmptyViewPod>(R.id.tv_empty).setEmpty(orderListViewModel.orderList.isEmpty())
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            super.onItemRangeInserted(positionStart, itemCount)
            requireView().findViewById<EmptyViewPod>(R.id.tv_empty).setEmpty(orderListViewModel.orderList.isEmpty())
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            super.onItemRangeRemoved(positionStart, itemCount)
            requireView().findViewById<EmptyViewPod>(R.id.tv_empty).setEmpty(orderListViewModel.orderList.isEmpty())
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first. The result comes back through
        // stockViewModel.viewState, which is observed in onViewCreated.
        stockViewModel.checkUserPermission()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is bound before the observers are attached, so any state delivered at once
        // already finds a recycler to update.
        setupRecycler()
        loadOrderList()
        stockViewModel.viewState.observe(viewLifecycleOwner) {
            render(it)
        }
        orderListViewModel.viewState.observe(viewLifecycleOwner, Observer { state ->
            when (state) {
                is OrderListViewState.LoadingOrderListState -> {
                    renderOrderListLoadingState()
                }
                is OrderListViewState.SuccessOrderListState -> {
                    renderOrderListSuccessState(state.data)
                }
                is OrderListViewState.FailOrderListState -> {
                    renderOrderListFailState(state.msg)
                }
            }
        })
        // SmartScrollListener calls back into onListEndReach, which drives paging.
        requireView().findViewById<SmartRecyclerView>(R.id.rv_order).addOnScrollListener(SmartScrollListener(this))
    }

    private fun render(state: StockViewState) {
        when (state) {
            is StockViewState.SuccessUserPermissionSuccessState -> {
                successUserPermission(state)
            }
            is StockViewState.FailUserPermissionState -> {
                toast(state.message)
            }
            is StockViewState.CheckRetailAppUpdateFailState -> {
                renderCheckRetailAppUpdateFailState(state)
            }
            is StockViewState.CheckRetailAppUpdateSuccessState -> {
                // The update prompt is shown only when the response carries a non-empty
                // versionName; an empty one is taken as no update.
                if (state.data.data.versionName.isNotEmpty()) {
                    renderCheckRetailAppUpdateSuccessState(
                            state,
                            getString(R.string.update_available_title),
                            getString(R.string.update_available_message))
                }
            }
        }
    }

    private fun renderCheckRetailAppUpdateFailState(state: StockViewState.CheckRetailAppUpdateFailState) {
        toast(state.msg)
    }

    private fun successUserPermission(state: StockViewState.SuccessUserPermissionSuccessState) {
        // Only an Approved or Pending status with no verify message goes on to the update check
        // and promotions. Reject or Suspend with a message shows that message. Every other mix,
        // such as Approved with a message or Reject without one, falls to the generic alert below.
        if (null != state.data.data && (state.data.data == "Approved" || state.data.data == "Pending") && state.data.verifymessage.isNullOrEmpty()) {
            //Approved
            stockViewModel.checkRetailAppUpdate()
            stockViewModel.loadPromotion()
        } else if ((state.data.data == "Reject" || state.data.data == "Suspend") && !state.data.verifymessage.isNullOrEmpty()) {
            //not approved
            showAlert(getString(R.string.tab_title_noti_list), state.data.verifymessage, getString(R.string.call_ph)) {
                startActivity(Intent("android.intent.action.DIAL", Uri.parse("tel:${AppConstants.PHONE}")))
            }
        } else { //Show error
            // When verifymessage is null, the fixed fallback text is shown instead.
            showAlert(getString(R.string.tab_title_noti_list), state.data.verifymessage?: "Something went wrong.", getString(R.string.call_ph)) {
                startActivity(Intent("android.intent.action.DIAL", Uri.parse("tel:${AppConstants.PHONE}")))
            }
        }
    }

    /**
     * Resetting to page 1 with isAppend false makes the success handler replace the whole list
     * instead of appending to it.
     */
    private fun loadOrderList() {
        orderListViewModel.current_page = 1
        orderListViewModel.isAppend = false
        orderListViewModel.loadOrderList(orderListViewModel.current_page)
    }

    private fun setupRecycler() {
        // Starts with an empty list; the lambda runs per row with the row view as its receiver and
        // the Order as data.
        val rvOrderList = requireView().findViewById<SmartRecyclerView>(R.id.rv_order).bind(
                emptyList<Order>(),
                R.layout.list_item_order) {
            data, _ ->
            val itemView = this
            when {
                // The status label is hidden when the status is null or empty, and shown with its
                // text otherwise. Both branches set visibility because row views are recycled.
                data.current_deliverystatus_mm.isNullOrEmpty() -> {
                    itemView.findViewById<MMTextView>(R.id.tv_order_status).visibility = View.GONE
                }
                else -> {
                    itemView.findViewById<MMTextView>(R.id.tv_order_status).visibility = View.VISIBLE
                    itemView.findViewById<MMTextView>(R.id.tv_order_status).text = data.current_deliverystatus_mm
                }
            }
            // The order's items are shown as tags; tapping a tag opens the same detail screen as
            // tapping the row.
            itemView.findViewById<TagContainerLayout>(R.id.tag_product).setTags(data.items)

            itemView.findViewById<MMTextView>(R.id.tv_order_no).text = data.orderno
            itemView.findViewById<MMTextView>(R.id.tv_order_charges).text = data.total.toMMNumber() + " ကျပ်"
            itemView.findViewById<MMTextView>(R.id.tv_item_quantity).text = "အခုရေ (${data.countTotal})"
            itemView.findViewById<MMTextView>(R.id.tv_order_date).text = data.orderdate?.getFormattedWithCustom()
            itemView.findViewById<MMTextView>(R.id.delivery_prices).text = data.deliveryCharge.toMMNumber() + " ကျပ်"

            // The tag container takes its own clicks, so a listener is needed here as well as on
            // the row. Only a plain tap is handled.
            itemView.findViewById<TagContainerLayout>(R.id.tag_product).setOnTagClickListener(object : TagView.OnTagClickListener {
                override fun onTagClick(position: Int, text: String?) {
                    PreferenceUtil.saveOrderId(data.id)
                    startActivity(itemView.context?.intentFor<OrderDetailActivity>())
                }

                override fun onTagLongClick(position: Int, text: String?) {

                }

                override fun onTagCrossClick(position: Int) {

                }

                override fun onSelectedTagDrag(position: Int, text: String?) {

                }

            })

            itemView.setOnClickListener {
                // The order id is passed through PreferenceUtil, not as an intent extra, so it
                // must be saved before the activity starts.
                PreferenceUtil.saveOrderId(data.id)
                startActivity(itemView.context?.intentFor<OrderDetailActivity>())
            }

        }
        rvOrderList.layoutManager(LinearLayoutManager(context))
        // Registered after bind so the adapter exists. If the adapter were null, no observer would
        // be added and the empty view would never update.
        requireView().findViewById<SmartRecyclerView>(R.id.rv_order).adapter?.registerAdapterDataObserver(dataObserver)
    }

    private fun renderOrderListLoadingState() {
        requireView().findViewById<LottieAnimationView>(R.id.loading).visibility = View.VISIBLE
        // A short, font-adjusted notice is shown while each page loads, including appended pages.
        val snackbar = Snackbar.make(requireView().findViewById<CoordinatorLayout>(R.id.frame), "အော်ဒါများ ပြသရန် လုပ်ဆောင်နေပါသည်။", Snackbar.LENGTH_SHORT)
                .setAction("Action", null)
        MMFontUtils.applyMMFontToSnackBar(snackbar)
        snackbar.show()
    }

    private fun renderOrderListSuccessState(data: List<Order>) {
        requireView().findViewById<LottieAnimationView>(R.id.loading).visibility = View.GONE
        // Resetting the state to NullState, which the observer ignores, means a reattached
        // observer after view recreation does not get this success again and append it twice.
        orderListViewModel.viewState.postValue(OrderListViewState.NullState)
        // In append mode, an empty page only shows a notice and leaves the list unchanged.
        // Otherwise the page is added to the end. For example, 20 loaded orders plus a 10-order
        // page gives 30, and the full list is pushed to the adapter.
        if (orderListViewModel.isAppend) {
            if (data.toMutableList().isNullOrEmpty()) {
                val snackbar = Snackbar.make(requireView().findViewById<CoordinatorLayout>(R.id.frame), "အော်ဒါများ ပြသရန် မရှိပါ။", Snackbar.LENGTH_SHORT)
                        .setAction("Action", null)
                MMFontUtils.applyMMFontToSnackBar(snackbar)
                snackbar.show()
            } else {
                orderListViewModel.orderList.addAll(data.toMutableList())
                requireView().findViewById<SmartRecyclerView>(R.id.rv_order).update(orderListViewModel.orderList)
            }
        } else {
            // In replace mode, the view model list becomes a copy of the page, and the adapter
            // receives its own separate copy.
            orderListViewModel.orderList = data.toMutableList()
            requireView().findViewById<SmartRecyclerView>(R.id.rv_order).update(data.toMutableList())
        }
    }

    private fun renderOrderListFailState(data: String) {
        if (orderListViewModel.isAppend) {
            // A failed append rolls the page counter back, so the next end-of-list retries the
            // same page. For example, page 3 fails, current_page returns to 2, and the next scroll
            // asks for 3 again.
            orderListViewModel.current_page -= 1
        }
        // On devices without Unicode support, the title is converted with uni2zg so it renders in
        // the other encoding.
        val title = if (MMFontUtils.isSupportUnicode(context)) "အသိပေးချက်" else MMFontUtils.uni2zg("အသိပေးချက်")
        // context may be null if the fragment is detached, in which case no alert is shown, but
        // the loading indicator is still hidden below.
        context?.alert(data, title) {
            positiveButton(android.R.string.yes) {
                it.dismiss()
            }
        }?.show()
        requireView().findViewById<LottieAnimationView>(R.id.loading).visibility = View.GONE
    }

    override fun getLayoutId(): Int = R.layout.fragment_order_list

    companion object {
        fun newInstance(): OrderListFragment {
            return OrderListFragment()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the injected disposables when the fragment itself is destroyed, not when its view
        // is.
        compositeDisposable.clear()
    }

    override fun onListEndReach() {
        // Advances the page before loading and marks the result for appending. For example, after
        // page 1, reaching the end requests page 2, and its rows are added below the existing
        // ones.
        orderListViewModel.current_page += 1
        orderListViewModel.isAppend = true
        orderListViewModel.loadOrderList(orderListViewModel.current_page)
    }
}
