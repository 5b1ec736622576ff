/*
 * Builds a wallet screen that shows the balance, up to three recent transactions, a list of
 * frequently asked questions and a card with repayment details. onCreate sets up the views and
 * starts observing the view model's state. onResume requests the transactions and the wallet
 * amount. Results come back as ZayPhoeViewState values and pass through render. The questions are
 * requested only after a transaction load succeeds. AppConstants.ZAYPHOE_BALANCE holds the last
 * known balance, which is shown at once and replaced when a fresh amount arrives.
 */
package com.rentera.zayphoe.zayphoe.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.rentera.shared.utils.bind
import com.rentera.shared.utils.load
import com.rentera.shared.utils.showDialogWithOk
import com.rentera.shared.utils.thousandSeparator
import com.rentera.shared.utils.toGone
import com.rentera.shared.utils.toInVisible
import com.rentera.shared.utils.toMMNumber
import com.rentera.shared.utils.toVisible
import com.rentera.shared.utils.update
import com.rentera.shared.utils.MMFontUtils
import com.rentera.zayphoe.R
import com.rentera.zayphoe.base.RetailBaseActivity
import com.rentera.zayphoe.easypay.activity.EasyPayActivity
import com.rentera.zayphoe.utils.AppConstants
import com.rentera.zayphoe.utils.DateFormatUtil
import com.rentera.zayphoe.zayphoe.viewmodel.ZayPhoeViewModel
import com.rentera.zayphoe.zayphoe.viewmodel.ZayPhoeViewState
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.activity_zayphoe.*
import kotlinx.android.synthetic.main.list_item_faq.view.*
import kotlinx.android.synthetic.main.list_item_zayphoe_transaction.view.*
import org.jetbrains.anko.intentFor
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ZayPhoeActivity : RetailBaseActivity() {

    private val zayPhoeViewModel : ZayPhoeViewModel by viewModel()
    /**
     * This is cleared in onStop. With RxJava, clear() disposes what the container holds but leaves
     * it usable, so it can take new disposables after the screen is restarted.
     */
    private val compositeDisposable: CompositeDisposable by inject()

    companion object{
        fun newIntent(context: Context): Intent {
            return Intent(context, ZayPhoeActivity::class.java)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_zayphoe)

        // Both lists are bound here, before any state can reach render. render calls update on
        // rv_trans and rv_faq, and the requests that produce states are only made in onResume,
        // after onCreate returns.
        setUpToolbar()
        setupUI()
        setUpRecyclerTransactionList()
    }

    private fun setupUI() {
        // This shows the cached balance right away so the field is not blank while getWalletAmount
        // is pending. renderWallAmountSuccessState overwrites it with the same formatting.
        tvPresentBalance.text = (AppConstants.ZAYPHOE_BALANCE).thousandSeparator().toMMNumber()


        tvAllTrans.setOnClickListener {
            startActivity(ZayPhoeTransactionActivity.newIntent(this@ZayPhoeActivity))
        }

        iv_easypay.setOnClickListener {
            startActivity(EasyPayActivity.newIntent(this@ZayPhoeActivity))
        }

        layout_zayphoeTopup.setOnClickListener {
            startActivity(ZayPhoeTopupActivity.newIntent(this@ZayPhoeActivity))
        }

        // This second entry opens the same top-up screen. Whether layout_zayphoeTopup or
        // layout_seller is visible is decided below by APP_TYPE.
        layout_zayphoeTopup2.setOnClickListener {
            startActivity(ZayPhoeTopupActivity.newIntent(this@ZayPhoeActivity))
        }

        layout_zayphoeWithdraw.setOnClickListener {
            startActivity(ZayPhoeWithdrawActivity.newIntent(this@ZayPhoeActivity))
        }

        // Only the exact value "retailshop" shows layout_zayphoeTopup. Any other value, including
        // an empty one, shows layout_seller instead.
        if (AppConstants.APP_TYPE == "retailshop"){
            layout_zayphoeTopup.toVisible()
            layout_seller.toGone()
        }else{
            layout_seller.toVisible()
            layout_zayphoeTopup.toGone()
        }



        // Every state from the view model goes through render. The states come from the requests
        // made in onResume and from the FAQ request started on a transaction success.
        zayPhoeViewModel.viewState.observe(this){
            render(it)
        }
    }

    private fun setUpToolbar() {
        ezBackViewNoti.onClickGoBack {
            finish()
        }
    }

    private fun setUpRecyclerTransactionList() {
        // Rows are chosen by data.type: "topup", "withdraw", or anything else as a scan-style row.
        // Rows are recycled, so each branch sets or clears the icon tint and the status text.
        // Without that, a row reused from a withdraw entry would keep its tint or its old status.
        rv_trans.bind(zayPhoeViewModel.transactionList, R.layout.list_item_zayphoe_transaction) { data, _ ->

            if (data.type == "topup"){
                this.img.load(R.drawable.zayphoe_add)
                img.clearColorFilter()
                tvStatus.text = data.status_mm
                // Only the exact string "Approved" gets the delivering color. Any other status,
                // including a pending one, gets the packaging color.
                if (data.status == "Approved"){
                    tvStatus.setTextColor(resources.getColor(R.color.color_order_delivering))
                }else{
                    tvStatus.setTextColor(resources.getColor(R.color.color_order_packaing))
                }
            }else if (data.type == "withdraw"){
                this.img.load(R.drawable.topup_minuswallet)
                img.setColorFilter(resources.getColor(R.color.standard_text_color))
                tvStatus.text = data.status_mm
                if (data.status == "Approved"){
                    tvStatus.setTextColor(resources.getColor(R.color.color_order_delivering))
                }else{
                    tvStatus.setTextColor(resources.getColor(R.color.color_order_packaing))
                }
            }else{
                this.img.load(R.drawable.zayphoe_scan)
                img.clearColorFilter()
                tvStatus.text = ""
            }

            tvTitle.text = data.text
            tvDate.text = DateFormatUtil.getNotiDateFormat(data.date)

        }

        rv_faq.bind(zayPhoeViewModel.faqList, R.layout.list_item_faq) { data, _ ->
            txt_question.text = data.title

            // A tap opens FaqDetailActivity with the item's detail passed as "link" and a fixed
            // title.
            setOnClickListener {
                startActivity(intentFor<FaqDetailActivity>("link" to data.detail,
                    "title" to "အသေးစိတ်"))
            }
        }

    }

    private fun render(state: ZayPhoeViewState) {

        // Any state not listed here is ignored.
        when (state) {
            is ZayPhoeViewState.LoadingZayPhoeState -> renderZayPhoeLoadingState()
            is ZayPhoeViewState.SuccessZayPhoeState -> renderZayPhoeSuccessState(state)
            is ZayPhoeViewState.FailZayPhoeState -> renderZayPhoeFailState(state)
            is ZayPhoeViewState.SuccessZayPhoeFaqState -> renderZayPhoeFaqSuccessState(state)
            is ZayPhoeViewState.FailZayPhoeFaqState -> renderZayPhoeFaqFailState(state)
            is ZayPhoeViewState.SuccessWalletAmountState -> renderWallAmountSuccessState(state)

        }
    }

    private fun renderZayPhoeLoadingState() {
        loading.toVisible()
        // toInVisible hides the content while keeping its space in the layout, so the spinner
        // shows without the screen jumping.
        layout_linear.toInVisible()
    }

    private fun renderZayPhoeSuccessState(state: ZayPhoeViewState.SuccessZayPhoeState) {
        loading.toGone()
        layout_linear.toVisible()

        // The questions are fetched only from here. They are reloaded after every successful
        // transaction load, which happens on each onResume, and are never requested if that load
        // fails.
        zayPhoeViewModel.getZayPhoeFaqList()

        // When the list is empty, rv_trans is not updated. Any earlier rows stay in the adapter
        // but are hidden with card_trans.
        if(state.data.data.isEmpty()){
            txt_noTrans.toVisible()
            card_trans.toGone()
        }else{
            txt_noTrans.toGone()
            card_trans.toVisible()
            rv_trans.update(state.data.data.toMutableList())
        }
    }

    private fun renderZayPhoeFailState(state: ZayPhoeViewState.FailZayPhoeState) {
        loading.toGone()
        layout_linear.toVisible()

        // Convert the title to Zawgyi when the device cannot render Unicode Myanmar
        val supportUnicode = MMFontUtils.isSupportUnicode(this)
        val title = "အသိပေးချက်"
        showDialogWithOk(
            if (supportUnicode) title else MMFontUtils.uni2zg(title),
            state.msg,
            "OK"
        ) { dialog ->
            dialog.dismiss()
        }
    }

    private fun renderZayPhoeFaqSuccessState(state: ZayPhoeViewState.SuccessZayPhoeFaqState) {
        rv_faq.update(state.data.data.toMutableList())
    }

    /**
     * A failed FAQ load also clears the spinner and shows the same alert dialog as a failed
     * transaction load.
     */
    private fun renderZayPhoeFaqFailState(state: ZayPhoeViewState.FailZayPhoeFaqState) {
        loading.toGone()
        layout_linear.toVisible()

        // Convert the title to Zawgyi when the device cannot render Unicode Myanmar
        val supportUnicode = MMFontUtils.isSupportUnicode(this)
        val title = "အသိပေးချက်"
        showDialogWithOk(
            if (supportUnicode) title else MMFontUtils.uni2zg(title),
            state.msg,
            "OK"
        ) { dialog ->
            dialog.dismiss()
        }
    }

    private fun renderWallAmountSuccessState(state: ZayPhoeViewState.SuccessWalletAmountState) {
        // If the response has no data, nothing changes and the cached balance from setupUI stays
        // on screen.
        state.data.data?.let { data ->
            AppConstants.ZAYPHOE_BALANCE = data.walletAmount
            tvPresentBalance.text =
                (data.walletAmount).thousandSeparator().toMMNumber()

            val zayphoeDetail = data.zayphoeDetail
            // Without repayment details, the whole rlCare card is hidden, and the fields below
            // keep whatever they held before.
            if (zayphoeDetail == null){
                rlCare.visibility = View.GONE
            }else{
                rlCare.visibility = View.VISIBLE

                tvRepayAmount.text = (zayphoeDetail.repayAmount.thousandSeparator().toMMNumber() +" ကျပ်")
                tvDueDate.text = DateFormatUtil.getNotiDateFormat(zayphoeDetail.dueDate)
                tvTotalOverDueTitle.text = "(${zayphoeDetail.overdueDays.toMMNumber()}) ရက်စာ ရက်လွန်ကြေး"
                tvTotalOverDueAmount.text = ("+ ${zayphoeDetail.total_overdue_amount.thousandSeparator().toMMNumber()} ကျပ်")
                // Unlike the repay and overdue amounts, this value gets no currency suffix.
                tvActualAmount.text = zayphoeDetail.actualRepayAmount.thousandSeparator().toMMNumber()

            }

        }
    }

    override fun onStop() {
        super.onStop()
        compositeDisposable.clear()
    }

    override fun onResume() {
        super.onResume()

        // This runs on every resume, so returning from the top-up, withdraw or transactions
        // screens refreshes the data. limit = 3 keeps this screen to the latest three entries, and
        // tvAllTrans opens the full list.
        zayPhoeViewModel.getzayPhoeTransactionList(limit = 3)
        zayPhoeViewModel.getWalletAmount()
    }
}
