/*
 * Runs a withdrawal screen: preset amounts appear in a three-column grid, and there is also a
 * typed custom amount. Each chosen amount goes through a confirmation dialog before it is passed
 * to the view model. The view model reports back through its viewState LiveData. render turns each
 * state into the loading animation, an error dialog, or a toast that closes the screen. The
 * balance label is refreshed from AppConstants each time the screen resumes.
 */
package com.rentera.zayphoe.zayphoe.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.rentera.shared.components.EzayNavigateBackView
import com.rentera.shared.components.MMButtonView
import com.rentera.shared.components.MMDisplayEditText
import com.rentera.shared.components.MMTextView
import com.rentera.shared.utils.MMFontUtils
import com.rentera.shared.utils.bind
import com.rentera.shared.utils.showDialogWithOk
import com.rentera.shared.utils.showDialogWithOkAndCancel
import com.rentera.shared.utils.thousandSeparator
import com.rentera.shared.utils.toGone
import com.rentera.shared.utils.toMMNumber
import com.rentera.shared.utils.toVisible
import com.rentera.shared.utils.toast
import com.rentera.shared.utils.update
import com.rentera.zayphoe.R
import com.rentera.zayphoe.utils.AppConstants
import com.rentera.zayphoe.zayphoe.viewmodel.ZayPhoeTopupViewModel
import com.rentera.zayphoe.zayphoe.viewmodel.ZayPhoeTopupViewState
import com.rentera.zayphoe.zayphoe.viewmodel.ZayPhoeTopupViewState.FailTopupState
import com.rentera.zayphoe.zayphoe.viewmodel.ZayPhoeTopupViewState.FailWithdrawConfirmState
import com.rentera.zayphoe.zayphoe.viewmodel.ZayPhoeTopupViewState.LoadingTopupState
import com.rentera.zayphoe.zayphoe.viewmodel.ZayPhoeTopupViewState.LoadingWithdrawConfirmState
import com.rentera.zayphoe.zayphoe.viewmodel.ZayPhoeTopupViewState.SuccessTopupState
import com.rentera.zayphoe.zayphoe.viewmodel.ZayPhoeTopupViewState.SuccessWithdrawConfirmState

import io.reactivex.disposables.CompositeDisposable

import org.jetbrains.anko.alert

import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * The screen is started from the Intent built by newIntent, which adds no extras.
 */
class ZayPhoeWithdrawActivity : AppCompatActivity() {

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, ZayPhoeWithdrawActivity::class.java)
        }
    }

    /**
     * The instance is created lazily on first use, which is the observe call in setupUI. The same
     * instance supplies topupList to the grid and receives the withdraw request.
     */
    internal val withdrawViewModel by lazy { getViewModel<ZayPhoeTopupViewModel>() }

    /**
     * Fetched from Koin's root scope. onStop clears it, and clear disposes every subscription
     * added so far while leaving the container usable.
     */
    private val compositeDisposable by lazy { getKoin().rootScope.get<CompositeDisposable>() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_zay_phoe_withdraw)

        // setupUI registers the viewState observer before the grid is bound to topupList.
        setUpToolbar()
        setupUI()
        setUpRecyclerTransactionList()
    }

    private fun setupUI() {

        withdrawViewModel.viewState.observe(this) { state: ZayPhoeTopupViewState ->
            render(state)
        }

        // The custom-amount button is the only way a typed amount reaches requestWithdraw.
        findViewById<MMButtonView>(R.id.btn_withdraw).setOnClickListener {
            // An empty field does nothing, so no dialog appears.
            if (findViewById<MMDisplayEditText>(R.id.et_amount).text.isNullOrEmpty()){
                return@setOnClickListener
            }

            // The field's text is parsed with toInt, so it must hold only digits that fit in an
            // Int. For example, "2500" becomes 2500 and is passed to requestWithdraw.
            requestWithdraw(findViewById<MMDisplayEditText>(R.id.et_amount).text.toString().toInt())
        }

    }

    private fun setUpToolbar() {

        findViewById<EzayNavigateBackView>(R.id.ezBackViewNoti).onClickGoBack{
            finish()
        }
    }

    private fun setUpRecyclerTransactionList() {

        val recyclerView = findViewById<RecyclerView>(R.id.rv_topup)

        // Each topupList entry is bound into list_item_easypay_product, and the grid lays the
        // cells out three per row.
        recyclerView.bind(withdrawViewModel.topupList, R.layout.list_item_easypay_product){ view, data, pos ->


            if (data.title.matches("^[0-9]*$".toRegex())){
                view.findViewById<TextView>(R.id.txt_productName).text= data.title.toMMNumber()
            } else{
                view.findViewById<TextView>(R.id.txt_productName).text=data.title
            }



            view.setOnClickListener {
                // A "product" item withdraws its fixed amount straight away. Any other type only
                // reveals the custom-amount layout and sends no request.
                if (data.type=="product"){
                    requestWithdraw(data.amount)
                } else {
                    findViewById<LinearLayout>(R.id.layout_customAmount).toVisible()
                }
            }



        }.layoutManager(GridLayoutManager(this,3))
    }

    private fun render(state: ZayPhoeTopupViewState) {

        // All six state types are handled. The two loading states show the animation, and each
        // other branch hides it before reacting.
        when(state) {

            is LoadingTopupState -> renderTopupLoadingState()

            is SuccessTopupState -> renderTopupSuccessState(state)

            is FailTopupState -> renderTopupFailState(state)

            is LoadingWithdrawConfirmState -> renderConfirmLoadingState()

            is SuccessWithdrawConfirmState -> renderConfirmSuccessState(state)

            is FailWithdrawConfirmState -> renderConfirmFailState(state)

        }


    }

    private fun renderTopupLoadingState() {
        findViewById<LottieAnimationView>(R.id.loading).toVisible()
    }

    private fun renderTopupSuccessState(state: SuccessTopupState) {
        findViewById<LottieAnimationView>(R.id.loading).toGone()

        // The RecyclerView is given a mutable copy of the list inside the success payload.
        findViewById<RecyclerView>(R.id.rv_topup).update(state.data.data.toMutableList())

    }

    private fun renderTopupFailState(state: FailTopupState) {
        findViewById<LottieAnimationView>(R.id.loading).toGone()

        // The title is chosen by the same rule as in requestWithdraw.
        val title = if(MMFontUtils.isSupportUnicode(this))
            "အသိပေးချက်"
        else
            MMFontUtils.uni2zg("အသိပေးချက်")

        showDialogWithOk(this,title,state.msg,"OK"){ it.dismiss() }
    }

    private fun renderConfirmLoadingState() {
        findViewById<LottieAnimationView>(R.id.loading).toVisible()
    }

    private fun renderConfirmSuccessState(state: SuccessWithdrawConfirmState) {
        findViewById<LottieAnimationView>(R.id.loading).toGone()
        // This runs only after a confirmed withdrawal succeeds. The toast is shown, and finish
        // then closes the screen.
        toast(
            this, "\u1005\u103b\u1031\u1038\u1016\u102d\u102f\u1038\u1011\u1032\u1019\u103e \u1004\u103d\u1031\u101e\u102c\u1038\u1011\u102f\u1010\u103a\u101a\u1030\u101b\u1014\u103a Ezay\u101e\u102d\u102f\u1037\u1010\u1004\u103a\u1015\u103c\u102e\u1038\u1015\u102b\u1015\u103c\u102e\u104b"
        )
        finish()
    }

    private fun renderConfirmFailState(state: FailWithdrawConfirmState) {
        findViewById<LottieAnimationView>(R.id.loading).toGone()
        val title = if(MMFontUtils.isSupportUnicode(this))
            "အသိပေးချက်"
        else
            MMFontUtils.uni2zg("အသိပေးချက်")

        showDialogWithOk(this,title,state.msg,"OK"){ it.dismiss() }

    }

    /**
     * Nothing is sent until the user presses the positive button of the confirmation dialog.
     * Cancel only dismisses it. The outcome arrives later through viewState and render.
     */
    private fun requestWithdraw(withdrawAmount : Int) {

        // Devices without Unicode Myanmar rendering get the Zawgyi form
        var title ="အသိပေးချက်"
        // The if branch leaves title unchanged, so only the else branch converts it.
        if (MMFontUtils.isSupportUnicode(this))
            title
        else
            title = MMFontUtils.uni2zg(title)

        var message = "\u1005\u103b\u1031\u1016\u102d\u102f\u1038\u1011\u1032\u1019\u103e \u1004\u103d\u1031\u101e\u102c\u1038\u1011\u102f\u1010\u103a\u101a\u1030\u101b\u1014\u103a\u101e\u1031\u1001\u103b\u102c\u1015\u102b\u101e\u101c\u102c\u1038"
        // The confirmation message is converted under the same Unicode check as the title.
        if (MMFontUtils.isSupportUnicode(this))
            message
        else
            message = MMFontUtils.uni2zg(message)

        showDialogWithOkAndCancel(this,title,message,"သေချာပါသည်","မလုပ်တော့ပါ",{
            it.dismiss()

            // An amount of 0 is never sent to the view model. The user sees an English alert under
            // the same title, and its yes button only dismisses it.
            if (withdrawAmount != 0) {
                withdrawViewModel.requestZayPhoeWithdraw(withdrawAmount)
            } else {
                alert(
                    "Please enter valid amount.",
                    title
                ) {
                    positiveButton(android.R.string.yes){
                        it.dismiss()
                    }
                }.show()
            }
        },{
            it.dismiss()
        })
    }

    override fun onStop() {
        super.onStop()
        // Clearing here, not in onDestroy, drops every pending subscription whenever the screen
        // leaves the foreground.
        compositeDisposable.clear()
    }

    override fun onResume() {
        super.onResume()

        // The balance is read again on every resume, so a value changed while the screen was
        // hidden shows up when it returns. The number is grouped with thousand separators and then
        // converted with toMMNumber.
        findViewById<MMTextView>(R.id.tvPresentBalance).text = AppConstants.ZAYPHOE_BALANCE.thousandSeparator().toMMNumber()
    }
}
