/*
 * Shows one reward-point product, read from preferences, and lets the user exchange points for it.
 * onCreate sets up the toolbar, asks the view model for the notification count, binds the product,
 * then observes viewState. The buy button opens a confirm dialog whose yes action calls
 * changePoint with the product id. render then reacts to the loading, success or failure state the
 * view model emits. The product lives on the view model, so bindData must run before any click can
 * reach clickReward.
 */
package com.rentera.retail.presentPoint

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.rentera.retail.R
import com.rentera.retail.activities.base.RetailBaseActivity
import com.rentera.retail.utils.PreferenceUtil
import com.rentera.shared.utils.MMFontUtils
import com.rentera.shared.utils.SharedConstants
import com.rentera.shared.utils.showDialogWithOkAndCancel
import com.rentera.shared.utils.toast

import io.reactivex.disposables.CompositeDisposable

import kotlinx.android.synthetic.main.activity_reward_point_product_detail.*

import me.myatminsoe.mdetect.MDetect

import org.jetbrains.anko.alert
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class RewardPointProductsDetailActivity : RetailBaseActivity() {

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, RewardPointProductsDetailActivity::class.java)
        }
    }

    /**
     * Supplied by Koin. It holds the product and the viewState LiveData that bindData, clickReward
     * and render all share.
     */
    private val rewardPointViewModel by viewModel<RewardPointViewModel>()
    private val compositeDisposable by inject<CompositeDisposable>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reward_point_product_detail)
        setupToolbar()
        rewardPointViewModel.updateNotiCount()
        // The observer keeps notiCount active, but its values are ignored on this screen.
        rewardPointViewModel.notiCount.observe(this, Observer<Int> {})
        // Runs before the viewState observer is attached, so the product is set before any state
        // is rendered or any click can read product.id.
        bindData()
        rewardPointViewModel.viewState.observe(this, Observer { render(it) })
    }

    /**
     * A null state, NullState or any other state leaves the screen unchanged. The spinner is
     * hidden only in the success and failure branches.
     */
    private fun render(viewState: RewardPointViewState?) {
        if (viewState is RewardPointViewState.loading) {
            reward_point_product_detail_loading.visibility = View.VISIBLE
        } else if (viewState is RewardPointViewState.SuccessChangePointState) {
            suceessChangePoint(viewState)
        } else if (viewState is RewardPointViewState.FailChangePointState) {
            failChangePoint(viewState)
        }
    }

    private fun failChangePoint(viewState: RewardPointViewState.FailChangePointState) {
        reward_point_product_detail_loading.visibility = View.GONE
        toast(viewState.message)
    }

    private fun suceessChangePoint(viewState: RewardPointViewState.SuccessChangePointState) {
        reward_point_product_detail_loading.visibility = View.GONE
        // LiveData keeps its last value and replays it to new observers, so resetting to NullState
        // stops the result dialog from reappearing. postValue applies the change asynchronously.
        rewardPointViewModel.viewState.postValue(RewardPointViewState.NullState)
        // An exact match on the server message picks the first dialog text. Both branches disable
        // the buy button and restyle it with cart_btn_color, so only one exchange is possible per
        // visit.
        if (viewState.data.message == "InsufficientBalanceFailed")
            dialogForInsufficient("\u101c\u1000\u103a\u1006\u1031\u102c\u1004\u103a\u101c\u103e\u1032\u101c\u103e\u101a\u103a\u101b\u1014\u103a \u1021\u1019\u103e\u1010\u103a\u1019\u101c\u102f\u1036\u101c\u1031\u102c\u1000\u103a\u101e\u1031\u1038\u1015\u102b\u104b")
                .also {
                    reward_point_product_detail_btn_buy.isEnabled = false
                    reward_point_product_detail_btn_buy.background =
                        ContextCompat.getDrawable(this, R.drawable.cart_btn_color)
                }
        else
            dialogForInsufficient("\u101c\u1000\u103a\u1006\u1031\u102c\u1004\u103a\u101c\u103e\u1032\u101c\u103e\u101a\u103a\u1015\u103c\u102e\u1038\u1015\u102b\u1015\u103c\u102e\u104b").also {
                reward_point_product_detail_btn_buy.isEnabled = false
                reward_point_product_detail_btn_buy.background =
                    ContextCompat.getDrawable(this, R.drawable.cart_btn_color)
            }


    }

    /**
     * Both message and title go through uni2zg when MMFontUtils reports no Unicode support. The
     * dialog is not cancelable, so only the positive button closes it.
     */
    private fun dialogForInsufficient(msg: String) {
        alert(
            if (MMFontUtils.isSupportUnicode(this)) msg else
                MMFontUtils.uni2zg(msg)
            , if (MMFontUtils.isSupportUnicode(this)) "အသိပေးချက်" else MMFontUtils.uni2zg("အသိပေးချက်")
        ) {
            isCancelable = false
            positiveButton(android.R.string.yes) {
                it.dismiss()
            }
        }.show()
    }

    private fun clickReward() {
        // Only title and message are converted with MDetect; the two button labels are passed
        // through unchanged.
        val title =
            MDetect.getText("လက်ဆောင်လဲလှယ်ရန်")
        val message =
            MDetect.getText("လဲလှယ်ရန် သေချာပါသလား")

        // The result of changePoint comes back through viewState into render, not through this
        // callback.
        showDialogWithOkAndCancel(
            this,
            title,
            message,
            "လဲလှယ်ပါမည်။",
            "မလုပ်ဆောင်တော့ပါ။ ",
            {
                //click on "yes"
                rewardPointViewModel.changePoint(rewardPointViewModel.product.id)
                it.dismiss()
            },
            {
                //click on "cancel"
                it.dismiss()
            })
    }

    override fun onResume() {
        super.onResume()
        // The cart count is refreshed on every resume, including the first one after onCreate.
        rewardPointViewModel.updateCartCount()
    }

    private fun bindData() {
        // newIntent passes no extras, so the caller must store the product in PreferenceUtil
        // before starting this screen.
        rewardPointViewModel.product = PreferenceUtil.getRewardPointProduct()
        // The URL is IMAGE_URL followed by productimage. The placeholder shows while loading and
        // again on error.
        Glide.with(this)
            .load(SharedConstants.IMAGE_URL + rewardPointViewModel.product.productimage)
            .apply(
                RequestOptions()
                    .placeholder(R.drawable.placeholder_square)
                    .error(R.drawable.placeholder_square)
            )
            .into(iv_reward_point_product_detail)
        tv_reward_point_product_detail.text = rewardPointViewModel.product.name.toString()
        tv_reward_point_product_detail_point.text =
            "${rewardPointViewModel.product.points} မှတ်"
        tv_reward_point_product_detail_description.text =
            rewardPointViewModel.product.description.toString()

        reward_point_product_detail_btn_buy.setOnClickListener {
            clickReward()
        }
    }

    private fun setupToolbar() {
        reward_point_product_detail_toolbar.setOnClickBack {
            onBackPressed()
        }
    }

    override fun onStop() {
        super.onStop()
        // clear disposes everything in the container but leaves it usable for later additions.
        compositeDisposable.clear()
    }

}
