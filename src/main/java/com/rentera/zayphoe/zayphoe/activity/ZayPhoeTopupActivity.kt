/*
 * Shows a three-column grid of top-up choices plus a typed amount field, confirms the chosen
 * amount in a dialog, and sends it to the view model. Taps on a product tile or on the top-up
 * button both go through requestTopup, and only a confirmed nonzero amount reaches
 * requestZayPhoeTopup. Results come back asynchronously through the view model's viewState, which
 * renderTopupList routes to one of six render methods. Each of these toggles the loading view,
 * then fills the grid, shows a dialog, or shows a toast and closes the screen. The balance label
 * is refreshed on every resume.
 */
package com.rentera.zayphoe.zayphoe.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager

import com.rentera.shared.utils.bind
import com.rentera.shared.utils.showDialogWithOk
import com.rentera.shared.utils.showDialogWithOkAndCancel
import com.rentera.shared.utils.thousandSeparator
import com.rentera.shared.utils.toGone
import com.rentera.shared.utils.toMMNumber
import com.rentera.shared.utils.toVisible
import com.rentera.shared.utils.toast
import com.rentera.shared.utils.update
import com.rentera.shared.utils.MMFontUtils
import com.rentera.zayphoe.R
import com.rentera.zayphoe.base.RetailBaseActivity
import com.rentera.zayphoe.utils.AppConstants
import com.rentera.zayphoe.zayphoe.viewmodel.ZayPhoeTopupViewModel
import com.rentera.zayphoe.zayphoe.viewmodel.ZayPhoeTopupViewState

import io.reactivex.disposables.CompositeDisposable

import kotlinx.android.synthetic.main.activity_zayphoe_topup.*
import kotlinx.android.synthetic.main.list_item_easypay_product.view.*

import org.jetbrains.anko.alert
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ZayPhoeTopupActivity : RetailBaseActivity() {
    /**
     * Obtained through the Koin viewModel delegate, so it is scoped to this activity and kept
     * across configuration changes.
     */
    private val topupViewModel by viewModel<ZayPhoeTopupViewModel>()
    private val compositeDisposable by inject<CompositeDisposable>()

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, ZayPhoeTopupActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_zayphoe_topup)
        setUpToolbar()
        // setupUI must run before any request is made, since it registers the observer that
        // receives every loading, success and failure state.
        setupUI()
        setUpRecyclerTransactionList()
    }

    private fun setupUI() {
        // The observer is bound to this activity's lifecycle, so states are delivered only while
        // it is started. Both the list-loading phase and the confirm phase arrive on this one
        // stream.
        topupViewModel.viewState.observe(this, Observer { viewState ->
            renderTopupList(viewState)
        })

        btn_topup.setOnClickListener {
            // An empty field does nothing, with no dialog shown. Otherwise the text is parsed, for
            // example "250" becomes 250 and goes to the confirmation dialog.
            if (et_amount.text.isNullOrEmpty()) {
                return@setOnClickListener
            }
            requestTopup(et_amount.text.toString().toInt())
        }
    }

    private fun setUpToolbar() {
        ezBackViewNoti.onClickGoBack {
            finish()
        }
    }

    private fun setUpRecyclerTransactionList() {
        // The item lambda runs once per list entry with the tile view as receiver. That is why
        // txt_productName and setOnClickListener refer to that tile. The list itself comes from
        // the view model's topupList.
        rv_topup.bind(
            topupViewModel.topupList,
            R.layout.list_item_easypay_product) { data, _ ->
            if (data.title.matches("^[0-9]*$".toRegex())) { // digits-only titles are shown as Myanmar numerals
                txt_productName.text = data.title.toMMNumber()
            } else {
                txt_productName.text = data.title
            }
            setOnClickListener {
                // A "product" tile goes straight to confirmation with its own amount. Any other
                // type only reveals the custom amount layout, whose value is then submitted
                // through btn_topup.
                if (data.type == "product") {
                    requestTopup(data.amount)
                } else {
                    layout_customAmount.toVisible()
                }
            }
        }.layoutManager(GridLayoutManager(this, 3))
    }

    private fun renderTopupList(viewState: ZayPhoeTopupViewState) {
        when (viewState) {
            is ZayPhoeTopupViewState.LoadingTopupState -> {
                renderTopupLoadingState()
            }
            is ZayPhoeTopupViewState.SuccessTopupState -> {
                renderTopupSuccessState(viewState)
            }
            is ZayPhoeTopupViewState.FailTopupState -> {
                renderTopupFailState(viewState)
            }
            is ZayPhoeTopupViewState.LoadingTopupConfirmState -> {
                renderConfirmLoadingState()
            }
            is ZayPhoeTopupViewState.SuccessTopupConfirmState -> {
                renderConfirmSuccessState(viewState)
            }
            is ZayPhoeTopupViewState.FailTopupConfirmState -> {
                renderConfirmFailState(viewState)
            }
        }
    }

    private fun renderTopupLoadingState() {
        loading.toVisible()
    }

    private fun renderTopupSuccessState(state: ZayPhoeTopupViewState.SuccessTopupState) {
        loading.toGone()
        // Replaces the grid contents with a mutable copy of the list nested in the success
        // payload.
        rv_topup.update(state.data.data.toMutableList())
    }

    private fun renderTopupFailState(state: ZayPhoeTopupViewState.FailTopupState) {
        loading.toGone()
        // The fixed title string is used as is when isSupportUnicode returns true, and otherwise
        // passed through uni2zg. The same choice is repeated in the confirm-failure dialog and in
        // requestTopup.
        val title =
            if (MMFontUtils.isSupportUnicode(this))
                "\u1021\u101e\u102d\u1015\u1031\u1038\u1001\u103b\u1000\u103a"
            else
                MMFontUtils.uni2zg("\u1021\u101e\u102d\u1015\u1031\u1038\u1001\u103b\u1000\u103a")

        showDialogWithOk(
            title,
            state.msg, "OK") {
            it.dismiss()
        }
    }

    private fun renderConfirmLoadingState() {
        loading.toVisible()
    }

    private fun renderConfirmSuccessState(state: ZayPhoeTopupViewState.SuccessTopupConfirmState) {
        loading.toGone()
        toast("\u1005\u103b\u1031\u1038\u1016\u102d\u102f\u1038\u1011\u1032\u1004\u103d\u1031\u1016\u103c\u100a\u103a\u1037\u101b\u1014\u103a Ezay \u101e\u102d\u102f\u1037\u1010\u1004\u103a\u1015\u103c\u102e\u1038\u1015\u102b\u1015\u103c\u102e\u104b")
        // Closes the screen right after the success toast, so a completed top-up cannot be
        // submitted again from here.
        finish()
    }

    private fun renderConfirmFailState(state: ZayPhoeTopupViewState.FailTopupConfirmState) {
        loading.toGone()
        val title =
            if (MMFontUtils.isSupportUnicode(this))
                "\u1021\u101e\u102d\u1015\u1031\u1038\u1001\u103b\u1000\u103a"
            else
                MMFontUtils.uni2zg("\u1021\u101e\u102d\u1015\u1031\u1038\u1001\u103b\u1000\u103a")

        showDialogWithOk(
            title,
            state.msg, "OK") {
            it.dismiss()
        }
    }

    private fun requestTopup(topupAmount: Int) {
        var title = "\u1021\u101e\u102d\u1015\u1031\u1038\u1001\u103b\u1000\u103a"
        title = if (MMFontUtils.isSupportUnicode(this))
            title
        else
            MMFontUtils.uni2zg(title)

        val desc =
            if (MMFontUtils.isSupportUnicode(this))
                "\u1005\u103b\u1031\u1016\u102d\u102f\u1038 \u1011\u1032\u1004\u103d\u1031\u1016\u103c\u100a\u103a\u1037\u101b\u1014\u103a\u101e\u1031\u1001\u103b\u102c\u1015\u102b\u101e\u101c\u102c\u1038"
            else
                MMFontUtils.uni2zg("\u1005\u103b\u1031\u1016\u102d\u102f\u1038 \u1011\u1032\u1004\u103d\u1031\u1016\u103c\u100a\u103a\u1037\u101b\u1014\u103a\u101e\u1031\u1001\u103b\u102c\u1015\u102b\u101e\u101c\u102c\u1038")

        // The first action runs the request, and the second only dismisses the dialog. The
        // confirmation dialog is closed before either branch continues.
        showDialogWithOkAndCancel(
            title,
            desc,
            "\u101e\u1031\u1001\u103b\u102c\u1015\u102b\u101e\u100a\u103a",
            "\u1019\u101c\u102f\u1015\u103a\u1010\u1031\u102c\u1037\u1015\u102b", { dialog ->
                dialog.dismiss()
                // The zero check runs only after the user confirms. A tile amount of 0, or typed
                // text such as "000", which parses to 0, shows this second alert instead of
                // sending a request.
                if (topupAmount == 0) {
                    alert("Please enter valid amount.", title) {
                        positiveButton(android.R.string.yes) { it.dismiss() }
                    }.show()
                } else {
                    // Nothing is returned here. The outcome reaches the screen later as confirm
                    // states through the observer set in setupUI.
                    topupViewModel
                        .requestZayPhoeTopup(topupAmount)
                }
            }, { dialog ->
                dialog.dismiss()
            })
    }

    override fun onStop() {
        super.onStop()
        // Uses clear rather than dispose, which leaves the injected container able to accept new
        // subscriptions after the activity restarts.
        compositeDisposable.clear()
    }

    override fun onResume() {
        super.onResume()
        // Re-read on each resume, so coming back from another screen shows the current value of
        // the shared constant. It is formatted with thousandSeparator first and then toMMNumber.
        tvPresentBalance.text = AppConstants.ZAYPHOE_BALANCE.thousandSeparator().toMMNumber()
    }
}
