/*
 * Shows the user's reward point redemption history as a list. onCreate sets the layout and the
 * toolbar back action, asks RewardPointViewModel for the history, and observes
 * rewardPointHistoryViewState. render turns each state into a spinner, a filled list or an error
 * toast. LiveData delivers nothing until the activity is started, so bindData has already attached
 * the row binder when the first success arrives. After a success, both view-model states are reset
 * to their null states so the same result is not shown again.
 */
package com.rentera.retail.presentPoint

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.rentera.retail.R
import com.rentera.retail.activities.base.RetailBaseActivity
import com.rentera.retail.data.model.RewardPointHistory
import com.rentera.shared.utils.SharedConstants
import com.rentera.shared.utils.bind
import com.rentera.shared.utils.toast
import com.rentera.shared.utils.update
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.activity_reward_point_history.*
import kotlinx.android.synthetic.main.list_item_retail_point_history.view.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.SimpleDateFormat
import java.util.TimeZone

class RewardPointHistoryActivity : RetailBaseActivity() {
    companion object {
        /**
         * Builds an explicit intent with no extras, because the screen needs no input.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, RewardPointHistoryActivity::class.java)
        }
    }

    private val rewardPointViewModel: RewardPointViewModel by viewModel()
    private val compositeDisposable: CompositeDisposable by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reward_point_history)

        setupToolbar()

        loadRewardPointHistory()
        bindData()

        // The empty observer below subscribes to notiCount but does nothing with its values.
        rewardPointViewModel.updateNotiCount()
        rewardPointViewModel.notiCount.observe(this, Observer { })
    }

    private fun loadRewardPointHistory() {
        rewardPointViewModel.getRewardPointHistory()
        // The request is made before observing, but LiveData hands its latest value to a new
        // observer, so no state is lost.
        rewardPointViewModel.rewardPointHistoryViewState.observe(this, Observer { render(it) })
    }

    private fun render(state: RewardPointHistoryViewState) {
        when (state) {
            is RewardPointHistoryViewState.loadingHistory -> renderRewardPointProductsLoadingState()
            is RewardPointHistoryViewState.SuccessRewardPointHistoryState -> renderRewardPointHistorySuccessState(state)
            is RewardPointHistoryViewState.FailRewardPointHistoryState -> renderRewardPointHistoryFailState(state)
        }
    }

    private fun renderRewardPointProductsLoadingState() {
        reward_point_history_loading.visibility = View.VISIBLE
    }

    private fun renderRewardPointHistorySuccessState(state: RewardPointHistoryViewState.SuccessRewardPointHistoryState) {
        reward_point_history_loading.visibility = View.GONE
        // Resetting to NullStateHistory means a later observer gets a value that render matches to
        // no branch, instead of the stale success. postValue applies this on the main thread
        // later.
        rewardPointViewModel.rewardPointHistoryViewState.postValue(RewardPointHistoryViewState.NullStateHistory)
        rewardPointViewModel.viewState.postValue(RewardPointViewState.NullState)
        // toMutableList passes a new list rather than the response's own list.
        rv_reward_point_history.update(state.response.data.toMutableList())
    }

    private fun renderRewardPointHistoryFailState(state: RewardPointHistoryViewState.FailRewardPointHistoryState) {
        reward_point_history_loading.visibility = View.GONE
        toast(state.message)
    }

    private fun bindData() {
        // The list starts empty and gets its items from update on success. The lambda fills one
        // row's views from one RewardPointHistory.
        rv_reward_point_history.bind(emptyList(), R.layout.list_item_retail_point_history) { data: RewardPointHistory, _ ->
            reedem_no.text = data.redeemno
            reedem_date.text = changeFromTime(data.redeemdate)
            reedem_name.text = data.name

            // The comparison is exact and case-sensitive, so any other value, including null,
            // shows the second label.
            if (data.completeStatus == "completed") {
                reedem_status.text = "လဲလှယ်ပေးပြီး"
            } else {
                reedem_status.text = "မလဲလှယ်ရသေး"
            }
            reedem_point.text = "${data.redeempoints} မှတ်"

            // The image URL is the shared base followed by productimage. The same placeholder
            // shows while loading and on failure.
            Glide.with(context)
                    .load("${SharedConstants.IMAGE_URL}${data.productimage}")
                    .apply(RequestOptions()
                            .placeholder(R.drawable.placeholder_square)
                            .error(R.drawable.placeholder_square)
                    )
                    .into(reedem_image)
        }.layoutManager(LinearLayoutManager(this))
    }

    private fun changeFromTime(fromtime: String?): String {
        if (fromtime != null) {
            // Parse throws ParseException if the text does not match this pattern. Output uses a
            // 24-hour clock.
            val parser = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            // The input's literal Z marks UTC, so the parser must read it in UTC. The output
            // formatter uses the device's default zone, so the shown time is local.
            parser.timeZone = TimeZone.getTimeZone("UTC")
            val date = parser.parse(fromtime)
            return SimpleDateFormat("dd-MMM-yyyy HH:mm:ss").format(date)
        } else {
            return fromtime.toString()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    private fun setupToolbar() {
        reward_point_history_toolbar.setOnClickBack { this.onBackPressed() }
    }

    override fun onStop() {
        super.onStop()
        // clear disposes whatever subscriptions were added but leaves the container usable after
        // the activity restarts.
        compositeDisposable.clear()
    }
}
