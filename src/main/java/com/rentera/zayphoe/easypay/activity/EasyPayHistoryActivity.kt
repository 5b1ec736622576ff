/*
 * Shows a paged list of payment history in a RecyclerView, driven by the view model's LiveData
 * view state. The rows come from the view model's transactionList. Success states append a page to
 * that list and refresh the adapter. Scrolling to the end requests the next page. A finish state
 * shows a no-more-items snackbar, and a failure shows an OK dialog. The view model outlives
 * recreation, so onCreate records the state it already holds, and that replayed state is not
 * appended a second time.
 */
package com.rentera.zayphoe.easypay.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer

import com.google.android.material.snackbar.Snackbar
import com.rentera.shared.rvset.SmartScrollListener
import com.rentera.shared.utils.bind
import com.rentera.shared.utils.update
import com.rentera.shared.utils.load
import com.rentera.shared.utils.toGone
import com.rentera.shared.utils.toVisible
import com.rentera.shared.utils.toMMNumber
import com.rentera.shared.utils.showDialogWithOk
import com.rentera.shared.utils.MMFontUtils
import com.rentera.zayphoe.R
import com.rentera.zayphoe.easypay.model.EasyPayHistoryResponse
import com.rentera.zayphoe.easypay.viewmodel.EasyPayHistoryViewModel
import com.rentera.zayphoe.easypay.viewmodel.EasyPayHistoryViewState
import com.rentera.zayphoe.utils.AppConstants
import com.rentera.zayphoe.utils.DateFormatUtil

import io.reactivex.disposables.CompositeDisposable

import kotlinx.android.synthetic.main.activity_easy_pay_history.*
import kotlinx.android.synthetic.main.list_item_easypay_history.view.*

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.android.ext.android.inject

class EasyPayHistoryActivity: AppCompatActivity(), SmartScrollListener.OnSmartScrollListener {

    companion object{
        fun newIntent(context: Context): Intent {
            return Intent(context,EasyPayHistoryActivity::class.java)
        }
    }
    private val easyPayHistoryViewModel: EasyPayHistoryViewModel by viewModel()
    private val compositeDisposable: CompositeDisposable by inject()
    private var restoredState: EasyPayHistoryViewState? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_easy_pay_history)
        // Captured before observing, because LiveData hands its current value to the new observer.
        // renderEasyPayHistorySuccessState compares against this reference so it skips re-adding
        // rows that are already in transactionList.
        restoredState = easyPayHistoryViewModel.viewState.value
        setUpToolbar()

        setupUI()

        setUpRecyclerTransactionList()

        // The list lives in the view model, so after recreation it is usually non-empty and the
        // first page is not fetched again.
        if (easyPayHistoryViewModel.transactionList.isEmpty()) {
            easyPayHistoryViewModel.getEasyPayHistoryList()
        }

    }

   private  fun setupUI(){
        easyPayHistoryViewModel.viewState.observe(this, Observer {
            render(it)
        })
    }

    private fun setUpToolbar() {
        ezBackViewNoti.onClickGoBack {
            finish()
        }
    }

    private fun setUpRecyclerTransactionList(){

        // SmartScrollListener reports the end of the list through onListEndReach on this activity.
        rv_trans.addOnScrollListener(SmartScrollListener(this@EasyPayHistoryActivity))

        rv_trans.bind(
            easyPayHistoryViewModel.transactionList, R.layout.list_item_easypay_history) { v,
                                                                                           data: EasyPayHistoryResponse.EasyPayHistory,
                                                                                           position ->
            v.apply {
                ivLogo.load(AppConstants.IMAGE_URL.plus(data.bannerURL))
                tv_BillerTitle.text = data.biller_name
                // A null or empty code gives only the amount with the suffix. Otherwise the code
                // comes first, so code "A1" and amount 5000 give "A1 | " followed by the formatted
                // 5000 and the suffix.
                if(data.code.isNullOrEmpty()){
                    tv_BillerPrice.text = data.transaction_amount.toMMNumber()+" ကျပ်"

                }else {
                    tv_BillerPrice.text = data.code + " | " + data.transaction_amount.toMMNumber()+ " ကျပ်"
                }
                tv_date.text = DateFormatUtil.getNotiDateFormat(data.date)

                setOnClickListener {
                    // Each row opens the detail screen for its own id.
                    startActivity(EasyPayHistoryDetailActivity.newIntent(this@EasyPayHistoryActivity,data.id))

                }


            }

        }

    }

    private fun render(effect: EasyPayHistoryViewState){
        when{
            // The when has no else branch, so any other state type is ignored.
            effect is EasyPayHistoryViewState.LoadingEasyPayHistoryState ->
                renderEasyPayHistoryLoadingState()

            effect is EasyPayHistoryViewState.SuccessEasyPayHistoryState ->
                renderEasyPayHistorySuccessState(effect)

            effect is EasyPayHistoryViewState.FailEasyPayHistoryState ->
                renderEasyPayHistoryFailState(effect)

            effect is EasyPayHistoryViewState.FinishAllLoadTransactionList ->
                {
                    loading.toGone()
                    showNoMoreToLoad()
                }

        }

    }

    private fun renderEasyPayHistoryLoadingState(){
        loading.toVisible()
    }

    private fun renderEasyPayHistorySuccessState(data: EasyPayHistoryViewState.SuccessEasyPayHistoryState){
        loading.toGone()

        // Identity (!==) rather than equality, so only the exact replayed instance is skipped. A
        // newly emitted success with equal content is still appended.
        if (data !== restoredState) {
            easyPayHistoryViewModel.transactionList.addAll(data.data.data.toMutableList())
        }
        // Runs even when the append is skipped, so the adapter is rebound to the restored list.
        rv_trans.update(easyPayHistoryViewModel.transactionList)

    }

    private fun renderEasyPayHistoryFailState(data: EasyPayHistoryViewState.FailEasyPayHistoryState){
        loading.toGone()
        // The title is passed through uni2zg when the device does not report Unicode support.
        var title = when(MMFontUtils.isSupportUnicode(this)){
            true -> "အသိပေးချက်"
            else -> MMFontUtils.uni2zg("အသိပေးချက်")
        }
        showDialogWithOk(title,data.msg,"OK"){it.dismiss()}



    }


    override fun onStop() {
        super.onStop()
        // CompositeDisposable.clear disposes the held subscriptions but leaves the container
        // reusable after a later onStart.
        compositeDisposable.clear()
    }
    private fun showNoMoreToLoad() {

        val snackBar = Snackbar.make(layoutAllTransaction, "ပစ္စည်းများ ပြသရန် မရှိတော့ပါ။", Snackbar.LENGTH_SHORT).setAction("Action", null)

        MMFontUtils.applyMMFontToSnackBar(snackBar)
        snackBar.show()

    }
    private fun showLoadingSnackBar() {

        val snackBar = Snackbar.make(layoutAllTransaction, "ပစ္စည်းများ ပြသရန် လုပ်ဆောင်နေပါသည်။", Snackbar.LENGTH_SHORT).setAction("Action", null)

        MMFontUtils.applyMMFontToSnackBar(snackBar)
        snackBar.show()


    }

    override fun onListEndReach() {
        // A page is requested only while this view model flag is true. Otherwise reaching the end
        // does nothing.
        if (easyPayHistoryViewModel.stateInLoadingSubCategory) {
            showLoadingSnackBar()
            // Postfix increment: page gets the current value and listPage moves on. With listPage
            // 2, page 2 is requested and listPage becomes 3.
            var page = easyPayHistoryViewModel.listPage++
            easyPayHistoryViewModel.getEasyPayHistoryList(page)
        }
    }
}
