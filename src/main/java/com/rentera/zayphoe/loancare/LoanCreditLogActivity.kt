/*
 * Shows a paged history of credit log entries held by LoanCareViewModel, drawing each entry as an
 * icon, a tinted title and a date. onCreate wires the back button, observes the view model's
 * viewState LiveData and binds rv_trans to the view model's creditLogList. It asks for the first
 * page only when that list is empty. Each SuccessCreditLogListState appends its page to
 * creditLogList and refreshes the rows, while the scroll listener calls onListEndReach to request
 * more pages. The loaded list lives in the view model, so the activity keeps only restoredState,
 * which stops the same page from being added twice.
 */
package com.rentera.zayphoe.loancare

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import com.google.android.material.snackbar.Snackbar
import com.rentera.shared.rvset.SmartScrollListener
import com.rentera.shared.utils.MMFontUtils
import com.rentera.shared.utils.bind
import com.rentera.shared.utils.showDialogWithOk
import com.rentera.shared.utils.toGone
import com.rentera.shared.utils.toMMNumber
import com.rentera.shared.utils.toVisible
import com.rentera.shared.utils.update
import com.rentera.zayphoe.R
import com.rentera.zayphoe.base.RetailBaseActivity
import com.rentera.zayphoe.loancare.viewmodel.LoanCareViewModel
import com.rentera.zayphoe.loancare.viewmodel.LoanCareViewState
import com.rentera.zayphoe.loancare.viewmodel.LoanCareViewState.FailCreditLogListState
import com.rentera.zayphoe.loancare.viewmodel.LoanCareViewState.FinishAllLoadTransactionList
import com.rentera.zayphoe.loancare.viewmodel.LoanCareViewState.LoadingCreditLogListState
import com.rentera.zayphoe.loancare.viewmodel.LoanCareViewState.SuccessCreditLogListState
import com.rentera.zayphoe.utils.DateFormatUtil

import io.reactivex.disposables.CompositeDisposable

import kotlinx.android.synthetic.main.activity_loan_credit_log.*
import kotlinx.android.synthetic.main.list_item_zayphoe_transaction.view.*

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class LoanCreditLogActivity: RetailBaseActivity(),SmartScrollListener.OnSmartScrollListener{
    /**
     * Obtained through Koin's viewModel delegate, so creditLogList, listPage and viewState outlive
     * a configuration change of this activity.
     */
    private val loanCareViewModel by viewModel<LoanCareViewModel>()
    /**
     * Holds the state viewState already had when onCreate ran; LiveData hands that same object to
     * the new observer, and renderCreditLogListSuccessState compares by identity to avoid adding
     * its page again.
     */
    private var restoredState: LoanCareViewState? = null
    /**
     * Cleared in onStop; clear() disposes the subscriptions it holds but leaves the container
     * usable for later additions.
     */
    private val compositeDisposable by inject<CompositeDisposable>()
    companion object {
        // Builds a plain explicit intent with no extras; the screen loads everything itself from
        // the view model.
        fun newIntent(context: Context) : Intent {
            return Intent(context,LoanCreditLogActivity::class.java)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_loan_credit_log)
        // Read before setupUI registers the observer, so it captures the value that observer will
        // be handed again rather than a fresh result.
        restoredState = loanCareViewModel.viewState.value
        setUpToolbar()
        setupUI()
        setUpRecyclerTransactionList()
        // After recreation the list already holds earlier pages, so fetching again would duplicate
        // them; an empty list means this is the first load.
        if (loanCareViewModel.creditLogList.isEmpty()) {
            loanCareViewModel.getCreditLogList()
        }
    }
    private fun setupUI(){
        // Tied to this activity's lifecycle: values arrive only once it is started, which is after
        // setUpRecyclerTransactionList has bound rv_trans, and the observer is dropped on
        // destruction.
        loanCareViewModel.viewState.observe(this, Observer {
            render(it)
        })
    }
    private fun setUpToolbar(){
        // The toolbar's back action just closes this screen; nothing is saved first.
        ezBackViewNoti.onClickGoBack {
            finish()
        }
    }
    private fun setUpRecyclerTransactionList(){
        // Reports list-end events to onListEndReach, which drives pagination.
        rv_trans.addOnScrollListener(SmartScrollListener(this))
        // Binds rows from the view model's list itself, so later additions show after update;
        // inside the lambda the synthetic ids tvDate, img, tvTitle and tvStatus resolve against
        // each row view.
        rv_trans.bind(loanCareViewModel.creditLogList,R.layout.list_item_zayphoe_transaction){ item, position ->
            tvDate.text = DateFormatUtil.getNotiDateFormat(item.createdAt)
            // The type string picks the icon, the title text and one tint shared by icon and
            // title; any type not listed falls to the last branch. Every branch sets all four
            // properties, so a reused row view keeps nothing from its earlier item.
            when(item.type){
                "apply" -> {
                    img.setImageResource(R.drawable.apply)
                    tvTitle.text = "\u1001\u1031\u102b\u1000\u103a\u1015\u103c\u1014\u103a\u1015\u1031\u1038 \u1021\u101e\u102f\u1036\u1038\u1015\u103c\u102f\u101b\u1014\u103a\u101c\u103b\u103e\u1031\u102c\u1000\u103a\u1011\u102c\u1038\u1015\u103c\u102e\u1038\u1015\u102b\u1015\u103c\u102e\u104b"
                    img.setColorFilter(ContextCompat.getColor(context, R.color.text_black))
                    tvTitle.setTextColor(ContextCompat.getColor(context, R.color.text_black))
                }
                "order" -> {
                    img.setImageResource(R.drawable.order)
                    // Only this title carries the transaction code, shown after '#', along with
                    // the amount formatted by toMMNumber.
                    tvTitle.text = "#${item.transaction_code} \u1021\u1010\u103d\u1000\u103a\u1001\u1031\u102b\u1000\u103a\u1015\u103c\u1014\u103a\u1015\u1031\u1038 ${toMMNumber(item.transaction_amount)} \u1000\u103b\u1015\u103a \u101a\u1030\u101e\u102f\u1036\u1038\u101e\u100a\u103a\u104b"
                    img.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary))
                    tvTitle.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
                }
                "repay" -> {
                    img.setImageResource(R.drawable.repay)
                    tvTitle.text = "\u1001\u1031\u102b\u1000\u103a\u1015\u103c\u1014\u103a\u1015\u1031\u1038 ${toMMNumber(item.transaction_amount)} \u1000\u103b\u1015\u103a \u1015\u103c\u1014\u103a\u1006\u1015\u103a\u1015\u103c\u102e\u1038\u1015\u102b\u1015\u103c\u102e\u104b"
                    img.setColorFilter(ContextCompat.getColor(context, R.color.color_order_delivering))
                    tvTitle.setTextColor(ContextCompat.getColor(context, R.color.color_order_delivering))
                }
                "loan_success" -> {
                    img.setImageResource(R.drawable.loan_success)
                    tvTitle.text = "\u1001\u1031\u102b\u1000\u103a\u1015\u103c\u1014\u103a\u1015\u1031\u1038 \u1021\u101e\u102f\u1036\u1038\u1015\u103c\u102f\u101b\u1014\u103a ${toMMNumber(item.transaction_amount)} \u1000\u103b\u1015\u103a \u1011\u100a\u103a\u1037\u101e\u103d\u1004\u103a\u1038\u1015\u1031\u1038\u1015\u103c\u102e\u1038\u1015\u102b\u1015\u103c\u102e\u104b"
                    img.setColorFilter(ContextCompat.getColor(context, R.color.text_black))
                    tvTitle.setTextColor(ContextCompat.getColor(context, R.color.text_black))
                }
                "loan_fail" -> {
                    img.setImageResource(R.drawable.loan_fail)
                    tvTitle.text = "\u1001\u1031\u102b\u1000\u103a\u1015\u103c\u1014\u103a\u1015\u1031\u1038 \u1021\u101e\u102f\u1036\u1038\u1015\u103c\u102f\u101b\u1014\u103a\u101c\u103b\u103e\u1031\u102c\u1000\u103a\u1011\u102c\u1038\u1019\u103e\u102f\u1019\u1021\u1031\u102c\u1004\u103a\u1019\u103c\u1004\u103a\u1015\u102b\u104b"
                    img.setColorFilter(ContextCompat.getColor(context, R.color.text_black))
                    tvTitle.setTextColor(ContextCompat.getColor(context, R.color.text_black))
                }
                else -> {
                    img.setImageResource(R.drawable.refill)
                    tvTitle.text = "\u1001\u1031\u102b\u1000\u103a\u1015\u103c\u1014\u103a\u1015\u1031\u1038 ${toMMNumber(item.transaction_amount)} \u1000\u103b\u1015\u103a \u1015\u103c\u1014\u103a\u1011\u100a\u103a\u1037\u1015\u1031\u1038\u1011\u102c\u1038\u1015\u102b\u101e\u100a\u103a\u104b"
                    img.setColorFilter(ContextCompat.getColor(context, R.color.color_order_packaing))
                    tvTitle.setTextColor(ContextCompat.getColor(context, R.color.color_order_packaing))
                }
            }
            // The status view is hidden for every row, whatever the type.
            tvStatus.toGone()
        }
    }
    private fun render(state: LoanCareViewState){
        // A when statement with no else, so a state not matched here changes nothing on screen.
        when(state){
            is LoadingCreditLogListState -> renderCreditLogListLoadingState()
            is SuccessCreditLogListState -> renderCreditLogListSuccessState(state)
            is FailCreditLogListState -> renderCreditLogListFailState(state)
            is FinishAllLoadTransactionList -> {
                // Reaching the last page hides the spinner and reports it with a short snackbar;
                // the list stays as it is.
                loading.toGone()
                showNoMoreToLoad()
            }
        }
    }
    private fun renderCreditLogListLoadingState(){
        loading.toVisible()
    }
    private fun renderCreditLogListSuccessState(state: SuccessCreditLogListState){
        loading.toGone()
        // A success whose data is null only hides the spinner; the list is neither extended nor
        // refreshed.
        state.data.data?.let {
            // Example: after rotation the same success object is handed back, equals restoredState
            // and is only redrawn; a newly loaded page is a different object and is appended after
            // the pages already in creditLogList.
            if (state !== restoredState) {
                loanCareViewModel.creditLogList.addAll(it.toMutableList())
            }
            // Refreshes with the whole accumulated list, not just the page that just arrived.
            rv_trans.update(loanCareViewModel.creditLogList)
        }
    }
    private fun renderCreditLogListFailState(state: FailCreditLogListState){
        loading.toGone()
        // The title text is shown as is on devices that render Unicode and converted with uni2zg
        // otherwise; the message is the failure's msg, and OK only closes the dialog.
        showDialogWithOk(this, if(MMFontUtils.isSupportUnicode(this)) "အသိပေးချက်" else MMFontUtils.uni2zg("အသိပေးချက်"), state.msg,"OK"){
            it.dismiss()
        }
    }
    private fun showNoMoreToLoad(){
        // Shown for FinishAllLoadTransactionList; the font helper restyles the snackbar text
        // before it is shown.
        val snackbar = Snackbar.make(layoutAllTransaction, "ပစ္စည်းများ ပြသရန် မရှိတော့ပါ။", Snackbar.LENGTH_SHORT)
            .setAction("Action", null)
        MMFontUtils.applyMMFontToSnackBar(snackbar)
        snackbar.show()
    }
    private fun showLoadingSnackBar(){
        // Shown just before each paginated request made from onListEndReach.
        val snackbar = Snackbar.make(layoutAllTransaction, "ပစ္စည်းများ ပြသရန် လုပ်ဆောင်နေပါသည်။", Snackbar.LENGTH_SHORT)
            .setAction("Action", null)
        MMFontUtils.applyMMFontToSnackBar(snackbar)
        snackbar.show()
    }
    override fun onListEndReach() {
        // The loading snackbar and the request happen only while stateInLoadingSubCategory is
        // true; otherwise reaching the end does nothing.
        if(loanCareViewModel.stateInLoadingSubCategory){
            showLoadingSnackBar()
            // requests the current page, then advances the page counter
            loanCareViewModel.getCreditLogListPaginate(loanCareViewModel.listPage++)
        }
    }
    override fun onStop() {
        super.onStop()
        // Runs on every stop, not only when the screen finishes, so any subscription held here
        // ends once the screen leaves view.
        compositeDisposable.clear()
    }
}
