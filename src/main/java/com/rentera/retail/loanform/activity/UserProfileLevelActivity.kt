/*
 * Shows the stored user level in a header card and a vertical ladder of every level fetched
 * through the view model. onCreate reads the stored level first, then sets up the list with no
 * rows, requests all levels and observes the view model's state, which render sends to the
 * loading, success or fail handler. On success the fetched list becomes both levelList and the
 * adapter data, and the item binder reads levelList and userLevel to style each row.
 */
package com.rentera.retail.loanform.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer

import com.rentera.retail.R
import com.rentera.retail.loanform.model.UserLevel
import com.rentera.retail.loanform.viewmodel.LoanApplyViewModel
import com.rentera.retail.loanform.viewmodel.LoanApplyViewState
import com.rentera.retail.loanform.viewmodel.LoanApplyViewState.FailLevelListState
import com.rentera.retail.loanform.viewmodel.LoanApplyViewState.LoadingLevelListState
import com.rentera.retail.loanform.viewmodel.LoanApplyViewState.SuccessLevelListState
import com.rentera.retail.utils.PreferenceUtil
import com.rentera.retail.utils.toCrownColor
import com.rentera.retail.utils.toUserLevelNumber
import com.rentera.shared.components.EzayNavigateBackView
import com.rentera.shared.components.MMTextView
import com.rentera.shared.utils.bind
import com.rentera.shared.utils.getErrorTitle
import com.rentera.shared.utils.setTintColor
import com.rentera.shared.utils.toGone
import com.rentera.shared.utils.toMMNumber
import com.rentera.shared.utils.update

import io.reactivex.disposables.CompositeDisposable

import kotlinx.android.synthetic.main.activity_user_profile_level.*

import org.jetbrains.anko.alert
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class UserProfileLevelActivity : AppCompatActivity() {

    /**
     * Set in bindUserLevelCard before setupUI, so the item binder can read it; reading it earlier
     * would throw because it is lateinit.
     */
    lateinit var userLevel: UserLevel

    companion object {
        fun newIntent(context: Context) = Intent(context, UserProfileLevelActivity::class.java)
    }

    private val loanApplyViewModel: LoanApplyViewModel by viewModel()
    private val compositeDisposable: CompositeDisposable by inject()

    /**
     * Starts empty and is replaced only on a successful load; the binder uses its size to find the
     * last row.
     */
    var levelList = listOf<UserLevel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_profile_level)
        // Must run before setupUI and any row binding, because the binder compares every position
        // with userLevel.
        bindUserLevelCard()
        setupUI()
        loanApplyViewModel.getAllUserLevel()
        // The request is sent before observing; LiveData hands the latest value to the observer
        // once the activity is active, so a result set in between still reaches render.
        loanApplyViewModel.loanApplyViewState.observe(this, Observer { render(it) })
    }

    private fun setupUI() {
        findViewById<EzayNavigateBackView>(R.id.ezBackViewNoti).setOnClickListener {
            finish()
        }

        // The adapter starts with no rows and is filled later by update; inside the lambda the
        // item view is the receiver.
        rv_userLevel.bind(listOf<UserLevel>(), R.layout.list_item_user_level) { item, position ->
            val itemView = this

            // The first row hides its upper connector and the last row its lower one; with 5
            // levels, position 4 hides line_down.
            if (position == 0) {
                itemView.findViewById<View>(R.id.line_up).toGone()
            } else {
                itemView.findViewById<View>(R.id.line_up).visibility = View.VISIBLE
            }
            if (position == levelList.size - 1) {
                itemView.findViewById<View>(R.id.line_down).toGone()
            } else {
                itemView.findViewById<View>(R.id.line_down).visibility = View.VISIBLE
            }

            // Levels up to the user's current one are shown as reached, the rest as locked
            if (userLevel.type.toUserLevelNumber() >= position) {

                // The icon follows the row's own level number from 0 to 4; any other number sets
                // no image here.
                if (item.type.toUserLevelNumber() == 0) {
                    itemView.findViewById<ImageView>(R.id.iv_userLevelPosition)
                        .setImageResource(R.drawable.ic_active_userlevel_bronze)
                } else if (item.type.toUserLevelNumber() == 1) {
                    itemView.findViewById<ImageView>(R.id.iv_userLevelPosition)
                        .setImageResource(R.drawable.ic_active_userlevel)
                } else if (item.type.toUserLevelNumber() == 2) {
                    itemView.findViewById<ImageView>(R.id.iv_userLevelPosition)
                        .setImageResource(R.drawable.ic_active_userlevel_gold)
                } else if (item.type.toUserLevelNumber() == 3) {
                    itemView.findViewById<ImageView>(R.id.iv_userLevelPosition)
                        .setImageResource(R.drawable.ic_active_userlevel)
                } else if (item.type.toUserLevelNumber() == 4) {
                    itemView.findViewById<ImageView>(R.id.iv_userLevelPosition)
                        .setImageResource(R.drawable.ic_active_userlevel_diamond)
                }

                itemView.findViewById<ConstraintLayout>(R.id.layout_levelCard)
                    .setBackgroundResource(R.drawable.bg_userlevel_mask)

                itemView.findViewById<View>(R.id.line_up)
                    .setBackgroundResource(R.drawable.bg_userlevel_line)
                itemView.findViewById<View>(R.id.line_down)
                    .setBackgroundResource(R.drawable.bg_userlevel_line)
            } else {
                itemView.findViewById<ImageView>(R.id.iv_userLevelPosition)
                    .setImageResource(R.drawable.ic_lock_userlevel)
                itemView.findViewById<ConstraintLayout>(R.id.layout_levelCard)
                    .setBackgroundResource(R.drawable.bg_product_plus_minus_container)

                // The first locked row, one past the user's level, keeps a highlighted upper line
                // joining it to the last reached row; for level number 1, position 2 gets that
                // line and positions 3 and later are fully muted.
                if (userLevel.type.toUserLevelNumber() + 1 == position) {
                    itemView.findViewById<View>(R.id.line_up)
                        .setBackgroundResource(R.drawable.bg_userlevel_line)
                    itemView.findViewById<View>(R.id.line_down)
                        .setBackgroundResource(R.color.black_little)
                } else {
                    itemView.findViewById<View>(R.id.line_up)
                        .setBackgroundResource(R.color.black_little)
                    itemView.findViewById<View>(R.id.line_down)
                        .setBackgroundResource(R.color.black_little)
                }


            }

            // The level name gets a fixed suffix, and the amount range joins from_amount and
            // to_amount with a fixed separator after toMMNumber.
            itemView.findViewById<MMTextView>(R.id.tvLevelName).text = item.level + " \u1021\u1006\u1004\u103a\u1037"
            itemView.findViewById<MMTextView>(R.id.tvLevelAmount).text =
                item.from_amount.toMMNumber() + " \u1019\u103e " + item.to_amount.toMMNumber()
            itemView.findViewById<MMTextView>(R.id.tvDesc).text = item.description

            itemView.findViewById<ImageView>(R.id.iv_userCrown)
                .setTintColor(item.type.toCrownColor())
        }
    }

    private fun bindUserLevelCard() {
        // Falls back to a default UserLevel when none is stored; the shop name is null when no
        // user is stored.
        userLevel = PreferenceUtil.getUserLevel() ?: UserLevel()
        tvUserName.text = PreferenceUtil.getUser()?.shopname
        tvUserLevel.text = getString(R.string.user_level_rank, userLevel.level)
        iv_userCrownInCard.setTintColor(userLevel.type.toCrownColor())
    }

    private fun render(state: LoanApplyViewState) {
        // Any other state is ignored and leaves the screen unchanged.
        when (state) {
            is LoadingLevelListState -> renderLevelLoadingState()
            is SuccessLevelListState -> renderLevelSuccessState(state)
            is FailLevelListState -> renderLevelFailState(state)
            else -> return
        }
    }

    private fun renderLevelLoadingState() {
        loading.visibility = View.VISIBLE
    }

    private fun renderLevelSuccessState(state: SuccessLevelListState) {
        loading.toGone()
        // The list sits inside the response wrapper; when it is null, the spinner is hidden but
        // the list and progress are left as they were.
        val resultList =
            state.data.data


        resultList?.let {
            // Shows the one-based rank over the level count; level number 2 with 5 levels gives
            // 3/5 in toMMNumber form, progress 2 of max 5.
            tvLevelPoint.text =
                (userLevel.type.toUserLevelNumber() + 1).toMMNumber() + "/" + it.size.toMMNumber()
            pgUserLevel.progress = userLevel.type.toUserLevelNumber()
            pgUserLevel.max = it.size

            // Stored before update so the binder sees the new size when the rows are bound.
            levelList = it

            rv_userLevel.update(it.toMutableList())

        }
    }

    private fun renderLevelFailState(state: FailLevelListState) {
        loading.visibility = View.GONE
        // Shows the error message with a button that only closes the dialog; nothing requests the
        // list again.
        alert(state.data, getErrorTitle(this)) {
            positiveButton(android.R.string.yes) {
                it.dismiss()
            }
        }.show()
    }

    override fun onStop() {
        super.onStop()
        // clear disposes every subscription held in the injected container and leaves it open for
        // new ones.
        compositeDisposable.clear()
    }
}
