/*
 * Shows reward-point products in a two-column grid, lets the user trade points for a product, and
 * loads more products as the list scrolls to its end. The render and renderChangePresent methods
 * both observe the same viewState LiveData, and each acts only on its own state types, so product
 * loading and exchange results share one stream. Paging works by setting current_page and append
 * on the view model before each loadRewardPointProducts call. A successful exchange resets
 * viewState to NullState and requests fresh points, and the resulting SuccessGetPointState saves
 * the balance and passes it to the adapter.
 */
package com.rentera.retail.presentPoint

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.snackbar.Snackbar
import com.rentera.retail.R
import com.rentera.retail.activities.NotiPrizeActivity
import com.rentera.retail.activities.base.RetailBaseActivity
import com.rentera.retail.adapters.RewardPointProductAdapter
import com.rentera.retail.utils.PreferenceUtil
import com.rentera.retail.viewholders.BannerAdsAdapter
import com.rentera.shared.adapters.ViewPagerAdapter
import com.rentera.shared.components.EzayNavigateBackView
import com.rentera.shared.rvset.SmartRecyclerView
import com.rentera.shared.rvset.SmartScrollListener
import com.rentera.shared.utils.MMFontUtils
import com.rentera.shared.utils.showDialogWithOkAndCancel
import com.rentera.shared.utils.toast
import io.reactivex.disposables.CompositeDisposable
import me.myatminsoe.mdetect.MDetect
import org.jetbrains.anko.alert
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class RewardPointActivity : RetailBaseActivity(), SmartScrollListener.OnSmartScrollListener {

    private val rewardPointViewModel: RewardPointViewModel by viewModel()
    private lateinit var mAdapter: RewardPointProductAdapter
    private lateinit var adsAdapter: ViewPagerAdapter
    /**
     * Holds Rx subscriptions and is cleared in onStop.
     */
    private val compositeDisposable: CompositeDisposable by inject()
    var quantity: Int = 0

    companion object {
        fun newIntent(context: Context) = Intent(context, RewardPointActivity::class.java)
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_present_point)
        // The adapter receives clickReward for exchange taps and navigateToNotiPoint for its
        // notification action. The grid's span lookup reads mAdapter's view types, so mAdapter
        // must be set before the list is laid out.
        mAdapter = RewardPointProductAdapter(
            this,
            this::clickReward,
            this::navigateToNotiPoint
        )

        setUpLayoutManger()

        val back_stock = findViewById<EzayNavigateBackView>(R.id.ezBackPrize)
        back_stock.onClickGoBack {

            finish()
        }

        findViewById<SmartRecyclerView>(R.id.rv_reward_point_products).setAdapter(mAdapter)

        // Requests page 1 of products with append off, so this first result replaces the list
        // instead of adding to it.
        loadRewardPointsProducts()

        rewardPointViewModel.updateNotiCount()
        rewardPointViewModel.notiCount.observe(this, Observer<Int> {
        })

        val result = PreferenceUtil.adsList
        if (result != null) {
            val adsAdapter = BannerAdsAdapter(result) {

            }
        }

        findViewById<SmartRecyclerView>(R.id.rv_reward_point_products).addOnScrollListener(
            SmartScrollListener(
                this
            )
        )

        // This second observer handles loading, the exchange states and SuccessGetPointState, and
        // ignores every other state.
        rewardPointViewModel.viewState.observe(this, Observer(::renderChangePresent))
    }

    private fun navigateToNotiPoint() {
        startActivity(NotiPrizeActivity.newIntent(this))
    }

    private fun setUpLayoutManger() {
        val manager = GridLayoutManager(this, 2)
        // With 2 columns, type 2 items sit two to a row, while type 1 and any other type take both
        // columns and fill a whole row.
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // View type 2 takes one column; every other type spans the full row.
            override fun getSpanSize(position: Int): Int {
                return when (mAdapter.getItemViewType(position)) {
                    1 -> 2
                    2 -> 1
                    else -> 2
                }
            }
        }
        findViewById<SmartRecyclerView>(R.id.rv_reward_point_products).layoutManager = manager
    }

    private fun loadRewardPointsProducts() {
        // Resetting the page to 1 and append to false makes the view model treat this as a fresh
        // list rather than a following page.
        rewardPointViewModel.current_page = 1
        rewardPointViewModel.append = false
        rewardPointViewModel.loadRewardPointProducts(rewardPointViewModel.current_page)
        rewardPointViewModel.viewState.observe(this, Observer(::render))
    }

    override fun onResume() {
        // The cart count is refreshed on every resume, so it also picks up changes made in other
        // screens.
        rewardPointViewModel.updateCartCount()
        super.onResume()
    }

    override fun onPause() {
        Log.e("ONPause", "ONPause")
        super.onPause()
    }

    private fun clickReward(id: String) {
        val title = MDetect.getText("လက်ဆောင်လဲလှယ်ရန်")
        val message = MDetect.getText("လဲလှယ်ရန် သေချာပါသလား")

        // Only the confirm button calls changePoint with the product id, and both buttons close
        // the dialog.
        showDialogWithOkAndCancel(this, title, message, "လဲလှယ်ပါမည်။", "မလုပ်ဆောင်တော့ပါ။ ",
            {
                rewardPointViewModel.changePoint(id)
                it.dismiss()
            },
            {
                it.dismiss()
            }
            )

    }
        /**
         * Handles the product-list states (loading, success and fail). The exchange and point
         * states fall through every branch and do nothing here.
         */
        private fun render(state: RewardPointViewState) {
        if (state is RewardPointViewState.loading)
            renderRewardPointProductsLoadingState()
        else if (state is RewardPointViewState.SuccessRewardPointViewState)
            renderRewardPointProductsSuccessState(state)
        else if (state is RewardPointViewState.FailRewardPointViewState)
            renderRewardPointProductsFailState(state)
        }

        private fun renderRewardPointProductsLoadingState() {
        findViewById<LottieAnimationView>(R.id.reward_point_products_loading).visibility =
            View.VISIBLE

        }

        private fun renderRewardPointProductsSuccessState(state: RewardPointViewState.SuccessRewardPointViewState) {
        findViewById<LottieAnimationView>(R.id.reward_point_products_loading).visibility =
            View.GONE
        // A page with no items shows a snackbar instead of appending, so the items already in the
        // adapter stay as they are.
        if (state.listOf.isEmpty()) {

            val snack = Snackbar.make(findViewById<CoordinatorLayout>(R.id.reward_point_layout), "ပစ္စည်းများ ပြသရန် မရှိတော့ပါ။", Snackbar.LENGTH_SHORT)
                .setAction("Action", null)
            MMFontUtils.applyMMFontToSnackBar(snack)
            snack.show()
        } else
            mAdapter.appendNewData(state.listOf)
        }

        private fun renderRewardPointProductsFailState(state: RewardPointViewState.FailRewardPointViewState) {
        findViewById<LottieAnimationView>(R.id.reward_point_products_loading).visibility =
            View.GONE
        // The failure message from the state is shown as a toast after the loading animation is
        // hidden.
        toast(this, state.mesage)
        }

    /**
     * Routes exchange results and point updates, and does nothing for states it does not list,
     * including NullState.
     */
    private fun renderChangePresent(it: RewardPointViewState) =
        when (it) {
            is RewardPointViewState.loading -> {
                findViewById<LottieAnimationView>(R.id.reward_point_products_loading).visibility =
                    View.VISIBLE

            }
            is RewardPointViewState.SuccessChangePointState -> {
              suceessChangePoint(it)

            }
            is RewardPointViewState.FailChangePointState -> {
              failChangePoint(it)
            }
            is RewardPointViewState.SuccessGetPointState -> {
                findViewById<LottieAnimationView>(R.id.reward_point_products_loading).visibility =
                    View.GONE

                // The balance is persisted before the adapter gets it, and the adapter takes it as
                // a string.
                PreferenceUtil.saveRewardPoint(it.point)
                mAdapter.updatePoint(it.point.toString())
            }
            else -> {
            }
        }
    private fun suceessChangePoint(it: RewardPointViewState.SuccessChangePointState) {
        findViewById<LottieAnimationView>(R.id.reward_point_products_loading).visibility =
            View.GONE
        // LiveData hands its latest value to any new observer, so replacing the consumed result
        // with NullState stops the exchange dialog from showing again when the value is delivered
        // anew.
        rewardPointViewModel.viewState.postValue(RewardPointViewState.NullState)
        // A success state can still carry this message; in that case only the insufficient-points
        // dialog is shown and points are not refreshed.
        if (it.data.message == "InsufficientBalanceFailed")
        {
            dialogForInsufficient("လက်ဆောင်လှဲလှယ်ရန် အမှတ်မလုံလောက်သေးပါ။")
            ContextCompat.getDrawable(this, R.drawable.cart_btn_color)
        }
        else {
            dialogForInsufficient("လက်ဆောင်လှဲလှယ်ပြီးပါပြီ။")
           // Requests the new balance, which comes back as SuccessGetPointState and updates the
           // stored and displayed points.
           rewardPointViewModel.refreshPoints()
        }

    }
    private fun failChangePoint(it: RewardPointViewState.FailChangePointState) {
        findViewById<LottieAnimationView>(R.id.reward_point_products_loading).visibility =
            View.GONE
        toast(this@RewardPointActivity, it.message)
    }

    private fun dialogForInsufficient(msg: String) {
        var message = msg
        var title = "အသိပေးချက်"
        // When the device cannot render Unicode Myanmar text, both the title and the message are
        // converted with uni2zg before the dialog is built.
        if (!MMFontUtils.isSupportUnicode(this)) {
            title = MMFontUtils.uni2zg(title)
            message = MMFontUtils.uni2zg(msg)
        }
        alert(message, title) {
            // The dialog can't be dismissed by tapping outside it or pressing back, so the user
            // must press the positive button.
            isCancelable = false
            positiveButton(android.R.string.yes) { dialog ->
                dialog.dismiss()
            }
        }.show()
    }

    override fun onStop() {
        super.onStop()
        // RxJava's clear disposes the current subscriptions but keeps the container usable for
        // later ones.
        compositeDisposable.clear()
    }

    override fun onListEndReach() {
        val snack = Snackbar.make(
            findViewById<CoordinatorLayout>(R.id.reward_point_layout),
            "ပစ္စည်းများ ပြသရန် လုပ်ဆောင်နေပါသည်။",
            Snackbar.LENGTH_SHORT
        )
            .setAction("Action", null)
        MMFontUtils.applyMMFontToSnackBar(snack)
        snack.show()
        // Moves to the next page with append on, so the new products are added after those already
        // listed.
        rewardPointViewModel.current_page++
        rewardPointViewModel.append = true
        rewardPointViewModel.loadRewardPointProducts(rewardPointViewModel.current_page)
    }

}
