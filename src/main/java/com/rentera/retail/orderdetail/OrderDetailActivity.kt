/*
 * Shows one order's details: a header with status, number, date and amounts, and a recycler list
 * of its items. The view model's viewState stream drives the screen. render switches on the state
 * type and either toggles the loading animation, fills the views through bindOrderData, or shows
 * an alert. bindOrderData hands the item list to the recycler that setupRecycler configured in
 * onCreate, before onStart begins observing. The toolbar offers back navigation and a dial action.
 */
package com.rentera.retail.orderdetail

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.rentera.retail.R
import com.rentera.retail.activities.base.RetailBaseActivity
import com.rentera.retail.data.model.OrderDetail
import com.rentera.retail.data.model.OrderItem
import com.rentera.shared.components.MMTextView
import com.rentera.shared.rvset.SmartRecyclerView
import com.rentera.shared.utils.MMFontUtils
import com.rentera.shared.utils.SharedConstants
import com.rentera.shared.utils.bind
import com.rentera.shared.utils.getFormattedWithCustom
import com.rentera.shared.utils.thousandSeparator
import com.rentera.shared.utils.toMMNumber
import com.rentera.shared.utils.update
import com.rentera.shared.viewpods.CommonTextViewWithIconViewpod
import com.rentera.shared.viewpods.ToolbarViewPod
import io.reactivex.disposables.CompositeDisposable
import org.jetbrains.anko.alert
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class OrderDetailActivity : RetailBaseActivity() {

    companion object {
        /**
         * Builds a plain launch intent with no extras, so nothing about which order to show is
         * passed through it.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, OrderDetailActivity::class.java)
        }
    }

    private val orderDetailViewModel: OrderDetailViewModel by viewModel()
    /**
     * Injected by Koin. This activity adds nothing to it itself and only clears it in onStop.
     */
    private val compositeDisposable: CompositeDisposable by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_detail)

        // Asks the view model to refresh the notification count. The observer below has an empty
        // body, so the count is not shown on this screen.
        orderDetailViewModel.updateNotiCount()
        orderDetailViewModel.notiCount.observe(this, Observer {
        })

        setupToolbar()
        setupRecycler()
    }

    override fun onResume() {
        // Repeats the refresh each time the activity comes back to the foreground.
        orderDetailViewModel.updateNotiCount()
        orderDetailViewModel.notiCount.observe(this, Observer {
        })
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
        // Drops the observers this activity registered earlier, so after a stop and restart only
        // one observer calls render for each emitted state.
        orderDetailViewModel.viewState.removeObservers(this)
        orderDetailViewModel.viewState.observe(this, Observer {
            render(it)
        })
    }

    private fun bindOrderData(orderDetail: OrderDetail) {
        // The status text is set here without any condition and again below. Whether it is visible
        // depends on deliveryStatus, a different field from the one whose text is shown.
        findViewById<MMTextView>(R.id.tv_order_status).text = orderDetail.current_deliverystatus_mm
        findViewById<MMTextView>(R.id.tv_order_no).text = orderDetail.orderno
        // Each amount is grouped with thousandSeparator, converted by toMMNumber and followed by
        // the currency suffix; the amounts below repeat this pattern.
        findViewById<MMTextView>(R.id.tv_order_charges).text =
            (thousandSeparator(orderDetail.total).toMMNumber() + " ကျပ် ")

        findViewById<MMTextView>(R.id.tv_item_quantity).text =
            ("အခုရေ (" + orderDetail.countTotal + ")")

        findViewById<MMTextView>(R.id.delivery_prices).text =
            (thousandSeparator(orderDetail.deliverCharge).toMMNumber() + " ကျပ်")


        if (orderDetail.deliveryStatus != null) {
            findViewById<MMTextView>(R.id.tv_order_status).setVisibility(View.VISIBLE)
            findViewById<MMTextView>(R.id.tv_order_status).text = orderDetail.current_deliverystatus_mm

        } else {
            findViewById<MMTextView>(R.id.tv_order_status).setVisibility(View.GONE)
        }

        // Any non-zero discount, including a negative one, shows the discount row; zero hides it.
        if (orderDetail.discountAmount != 0) {
            findViewById<LinearLayout>(R.id.lv_discount).setVisibility(View.VISIBLE)
            findViewById<MMTextView>(R.id.discount_amount).text =
                (thousandSeparator(orderDetail.discountAmount).toMMNumber() + " ကျပ်")

        } else {
            findViewById<LinearLayout>(R.id.lv_discount).setVisibility(View.GONE)
        }
        findViewById<MMTextView>(R.id.actual_amount).text =
            thousandSeparator(orderDetail.totalActualamount).toMMNumber() + " ကျပ်"

        findViewById<MMTextView>(R.id.tv_order_date).text = orderDetail.orderdate.getFormattedWithCustom()
        // Passes a mutable copy of the items to the recycler configured in setupRecycler.
        findViewById<SmartRecyclerView>(R.id.rv_order_product).update(orderDetail.items.toMutableList())
    }

    private fun setupRecycler() {
        // Starts with an empty list; rows arrive later through update in bindOrderData. The lambda
        // binds one OrderItem per row and ignores the position.
        findViewById<SmartRecyclerView>(R.id.rv_order_product).bind(
            emptyList(),
            R.layout.list_item_order_product
        ) { data: OrderItem, _: Int ->
                // the receiver is the item view being bound
                val view = this

                // Rows are recycled, so both branches set every visibility and the strikethrough
                // flag explicitly. Otherwise a discounted row's state would carry over into a
                // reused undiscounted one. Example without a discount: saleprice 1000,
                // comissionAmount 50 and qty 3 give 1050 per pack and 3150 in total.
                if (data.discountPercent == 0) {
                    view.findViewById<AppCompatTextView>(R.id.tv_discount_percentage).setVisibility(View.GONE)
                    view.findViewById<MMTextView>(R.id.tv_product_discount_price_per_unit)
                        .setVisibility(View.GONE)
                    // Clears the strikethrough that the discount branch ORs in, and keeps the other
                    // paint flags.
                    view.findViewById<MMTextView>(R.id.tv_product_price_per_unit).paintFlags = view.findViewById<MMTextView>(R.id.tv_product_price_per_unit).paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                    view.findViewById<MMTextView>(R.id.tv_product_price_per_unit).text =
                        (thousandSeparator(data.saleprice + data.comissionAmount).toMMNumber()
                                + " ကျပ် / " + data.pack)

                    view.findViewById<MMTextView>(R.id.tv_product_price).text =
                        (thousandSeparator((data.saleprice + data.comissionAmount) * data.qty).toMMNumber()
                                + " ကျပ်")
                } else {
                    view.findViewById<AppCompatTextView>(R.id.tv_discount_percentage).setVisibility(View.VISIBLE)
                    view.findViewById<MMTextView>(R.id.tv_product_discount_price_per_unit)
                        .setVisibility(View.VISIBLE)
                    view.findViewById<AppCompatTextView>(R.id.tv_discount_percentage).text =
                        data.discountPercent.toString() + " %"

                    // Strikes through the original price, which stays on screen next to the
                    // discounted one. Example: saleprice 1000, discountprice 800, comissionAmount
                    // 50 and qty 3 show 1050 struck through, 850 per pack and 2550 in total.
                    view.findViewById<MMTextView>(R.id.tv_product_price_per_unit).paintFlags =
                        view.findViewById<MMTextView>(R.id.tv_product_price_per_unit).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    view.findViewById<MMTextView>(R.id.tv_product_discount_price_per_unit).text =
                        (thousandSeparator(data.discountprice + data.comissionAmount).toMMNumber()
                                + " ကျပ် / " + data.pack)

                    view.findViewById<MMTextView>(R.id.tv_product_price_per_unit).text =
                        (thousandSeparator(data.saleprice + data.comissionAmount).toMMNumber()
                                + " ကျပ် / " + (data.pack))

                    view.findViewById<MMTextView>(R.id.tv_product_price).text =
                        thousandSeparator((data.discountprice + data.comissionAmount) * data.qty).toMMNumber() +
                                " ကျပ်"
                }

                // Any positive isGift shows the gift line. giftQty and giftUnit are joined with no
                // space between them.
                if (data.isGift > 0) {
                    view.findViewById<MMTextView>(R.id.tv_product_gift).visibility = View.VISIBLE
                    view.findViewById<MMTextView>(R.id.tv_product_gift).text =
                        data.giftQty.toString() + data.giftUnit + " လက်ဆောင်ရရှိ"
                } else {
                    view.findViewById<MMTextView>(R.id.tv_product_gift).visibility = View.GONE
                }

                // The per-item status is hidden when it is null, regardless of the order-level
                // status.
                if (data.current_deliverystatus_mm == null) {
                    view.findViewById<MMTextView>(R.id.tv_item_order_status).visibility = View.GONE
                } else {
                    view.findViewById<MMTextView>(R.id.tv_item_order_status).visibility = View.VISIBLE
                    view.findViewById<MMTextView>(R.id.tv_item_order_status).text =
                        data.current_deliverystatus_mm
                }
                view.findViewById<MMTextView>(R.id.tv_product_name).text = data.name
                view.findViewById<CommonTextViewWithIconViewpod>(R.id.ctc_unit)
                    .dataBind(R.drawable.ic_shopping_cart_black_24dp, data.qty.toString())

                if (data.deliveryname == null) {
                    view.findViewById<CommonTextViewWithIconViewpod>(R.id.ctc_delivery).visibility = View.GONE
                } else {
                    view.findViewById<CommonTextViewWithIconViewpod>(R.id.ctc_delivery).visibility = View.VISIBLE
                    view.findViewById<CommonTextViewWithIconViewpod>(R.id.ctc_delivery)
                        .dataBind(R.drawable.ic_delivery, data.deliveryname ?: "")
                }

                // The image URL is the shared base prefix plus productimage. The same placeholder
                // is used while loading and when a load fails.
                Glide.with(view.context)
                    .load(SharedConstants.IMAGE_URL + data.productimage)
                    .apply(
                        RequestOptions()
                            .placeholder(R.drawable.placeholder_square)
                            .error(R.drawable.placeholder_square)
                    )
                    .into(view.findViewById<ImageView>(R.id.iv_product))
        }.layoutManager(LinearLayoutManager(applicationContext))
    }

    private fun setupToolbar() {
        findViewById<ToolbarViewPod>(R.id.toolbar).setOnClickActionThree {
            // ACTION_DIAL only opens the dialer with the fixed number filled in. The user still
            // places the call, so no call permission is needed.
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:0900000000"))
            startActivity(intent)
        }

        findViewById<ToolbarViewPod>(R.id.toolbar).setOnClickBack { onBackPressed() }
    }

    private fun render(state: OrderDetailViewState) {
        // Sends each emitted state to its renderer.
        when (state) {
            is OrderDetailViewState.LoadingOrderDetailState -> renderOrderDetailLoadingState()
            is OrderDetailViewState.SuccessOrderDetailState -> renderOrderDetailSuccessState(state)
            is OrderDetailViewState.FailOrderDetailState -> renderOrderDetailFailState(state)
        }
    }

    private fun renderOrderDetailLoadingState() {
        findViewById<LottieAnimationView>(R.id.loading).visibility = View.VISIBLE
    }

    private fun renderOrderDetailSuccessState(state: OrderDetailViewState.SuccessOrderDetailState) {
        // A success state always hides the loader, even when its data is null.
        findViewById<LottieAnimationView>(R.id.loading).visibility = View.GONE

        val data = state.data
        // With null data nothing is rebound, so whatever was bound before stays on screen.
        data?.let { bindOrderData(it) }
    }

    private fun renderOrderDetailFailState(state: OrderDetailViewState.FailOrderDetailState) {
        findViewById<LottieAnimationView>(R.id.loading).visibility = View.GONE
        val title = "အသိပေးချက်"
        // The title goes through MMFontUtils.uni2zg when isSupportUnicode reports false. The
        // message from state.msg is used unchanged.
        val dialogTitle: String = if (!MMFontUtils.isSupportUnicode(applicationContext))
            MMFontUtils.uni2zg(title)
        else
            title

        // Anko's alert builds a dialog whose single positive button only dismisses it; nothing is
        // retried.
        alert(state.msg, dialogTitle) {
            positiveButton(android.R.string.yes) {
                it.dismiss()
            }
        }.show()
    }

    override fun onStop() {
        super.onStop()
        // clear() disposes the held subscriptions but leaves the container usable, so
        // subscriptions added after a later onStart still work.
        compositeDisposable.clear()
    }

}
