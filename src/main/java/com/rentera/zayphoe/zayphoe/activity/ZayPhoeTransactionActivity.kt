/*
 * Shows a paged list of wallet transactions that the view model keeps across activity recreation.
 * Each state the view model publishes goes to render: loading shows the spinner, success appends
 * the page to the shared list and refreshes the rows, failure shows a dialog, and the finished
 * state shows a snackbar. Scrolling to the end asks the view model for the next page. The state
 * already present at creation is remembered so that its replay does not add the same page twice.
 */
package com.rentera.zayphoe.zayphoe.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import com.google.android.material.snackbar.Snackbar
import com.rentera.shared.rvset.SmartScrollListener
import com.rentera.shared.utils.MMFontUtils
import com.rentera.shared.utils.bind
import com.rentera.shared.utils.load
import com.rentera.shared.utils.showDialogWithOk
import com.rentera.shared.utils.toGone
import com.rentera.shared.utils.toVisible
import com.rentera.shared.utils.update
import com.rentera.zayphoe.R
import com.rentera.zayphoe.base.RetailBaseActivity
import com.rentera.zayphoe.utils.DateFormatUtil
import com.rentera.zayphoe.zayphoe.viewmodel.ZayPhoeViewModel
import com.rentera.zayphoe.zayphoe.viewmodel.ZayPhoeViewState
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.activity_zayphoe_transaction.*
import kotlinx.android.synthetic.main.list_item_zayphoe_transaction.view.*
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.getViewModel

class ZayPhoeTransactionActivity: RetailBaseActivity(), SmartScrollListener.OnSmartScrollListener {

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, ZayPhoeTransactionActivity::class.java)
        }
    }

    /**
     * Koin's getViewModel ties the instance to this activity's ViewModelStore, so transactionList
     * and listPage survive configuration changes.
     */
    private val zayPhoeViewModel by lazy {getViewModel<ZayPhoeViewModel>()}
    /**
     * Holds the state the LiveData already had when onCreate ran. LiveData replays its latest
     * value to a new observer, and render uses this to recognise that replay.
     */
    private var restoredState: ZayPhoeViewState? = null

    /**
     * Comes from Koin's root scope rather than being created here, and onStop clears it.
     */
    private val compositeDisposable by lazy {
        getKoin().rootScope.get<CompositeDisposable>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_zayphoe_transaction)
        // This must be read before setupUI subscribes, because the observer receives the replayed
        // value straight away.
        restoredState = zayPhoeViewModel.viewState.value
        setUpToolbar()
        setupUI()
        setUpRecyclerTransactionList()

        // Only the first load goes out from here. After a rotation the list is already filled, so
        // nothing is fetched again.
        if (zayPhoeViewModel.transactionList.isEmpty()) zayPhoeViewModel.getzayPhoeTransactionList()
    }

    private fun setupUI(){
        zayPhoeViewModel.viewState.observe(this ,
            Observer {
                render(it)
            })
    }

    private fun setUpToolbar(){
        ezBackViewNoti.onClickGoBack {finish()}

    }

    private fun setUpRecyclerTransactionList(){
        // Passing this as the callback means SmartScrollListener calls onListEndReach when the
        // list end is reached.
        rv_trans.addOnScrollListener(SmartScrollListener(this))
        rv_trans.bind(zayPhoeViewModel.transactionList,R.layout.list_item_zayphoe_transaction){
                view,data,_ ->
            when{
                // For topup rows the tint is cleared, so a reused row drawn earlier as a withdraw
                // does not keep its colour filter.
                data.type == "topup" ->{
                    view.img.load(R.drawable.zayphoe_add)
                    view.img.clearColorFilter()
                    view.tvStatus.setText(data.status_mm)
                    // Only the exact string "Approved" gets the delivering colour, and every other
                    // status gets the packing colour.
                    if (data.status == "Approved"){
                        view.tvStatus.setTextColor(view.resources.getColor(R.color.color_order_delivering))
                    }else{
                        view.tvStatus.setTextColor(view.resources.getColor(R.color.color_order_packaing))
                    }
                }
                data.type == "withdraw" -> {
                    view.img.load(R.drawable.topup_minuswallet)
                    view.img.setColorFilter(view.resources.getColor(R.color.standard_text_color))
                    view.tvStatus.setText(data.status_mm)
                    if (data.status == "Approved"){
                        view.tvStatus.setTextColor(view.resources.getColor(R.color.color_order_delivering))
                    }else{
                        view.tvStatus.setTextColor(view.resources.getColor(R.color.color_order_packaing))
                    }
                }
                else -> {
                    // Any type other than topup or withdraw shows the scan icon and blanks the
                    // status, so text from a reused row is not left behind.
                    view.img.load(R.drawable.zayphoe_scan)
                    view.img.clearColorFilter()
                    view.tvStatus.setText("")

                }
            }

            view.tvTitle.setText(data.text)
            view.tvDate.setText(DateFormatUtil.getNotiDateFormat(data.date))
        }
    }

    private fun render(state: ZayPhoeViewState){
        when(state){
            is ZayPhoeViewState.LoadingZayPhoeState ->{
                renderZayPhoeLoadingState()
            }
            is ZayPhoeViewState.SuccessZayPhoeState ->{
                renderZayPhoeSuccessState(state)
            }
            is ZayPhoeViewState.FailZayPhoeState ->{
                renderZayPhoeFailState(state)
            }
            is ZayPhoeViewState.FinishAllLoadTransactionList ->{
                loading.toGone()
                showNoMoreToLoad()
            }
        }
    }

    private fun renderZayPhoeLoadingState(){
        loading.toVisible()
    }

    private fun renderZayPhoeSuccessState(state: ZayPhoeViewState.SuccessZayPhoeState){
        loading.toGone()
        // Reference identity, not equality. Example: after pages 1 and 2 load and the screen
        // rotates, the replayed success object is the same object as restoredState. It is skipped,
        // and the list keeps 2 pages instead of repeating page 2.
        if (state !== restoredState) {
            zayPhoeViewModel.transactionList.addAll(state.data.data.toMutableList())
        }
        // The whole accumulated list is handed over on every success, including a replay where
        // nothing was appended.
        rv_trans.update(zayPhoeViewModel.transactionList)
    }

    private fun renderZayPhoeFailState(state: ZayPhoeViewState.FailZayPhoeState){
        loading.toGone()
        val title = "အသိပေးချက်"
        // When isSupportUnicode is false, the title passes through uni2zg before display. The
        // message from the state is shown unchanged.
        showDialogWithOk(if (MMFontUtils.isSupportUnicode(this)) {
            title
        } else {
            MMFontUtils.uni2zg(title)
        }, state.msg,"OK"){
            it.dismiss()
        }
    }

    override fun onStop() {
        super.onStop()
        // Any subscription added to this CompositeDisposable is disposed, so a page request still
        // running when the activity stops is not delivered.
        compositeDisposable.clear()
    }

    // Shown once every page of the transaction list has been loaded
    private fun showNoMoreToLoad() {
        Snackbar.make(
            layoutAllTransaction,
            "ပစ္စည်းများ ပြသရန် မရှိတော့ပါ။",
            Snackbar.LENGTH_SHORT
        ).setAction("Action", null).also {
            MMFontUtils.applyMMFontToSnackBar(it)
        }.show()
    }

    private fun showLoadingSnackBar(){
        Snackbar.make(
            layoutAllTransaction,
            "ပစ္စည်းများ ပြသရန် လုပ်ဆောင်နေပါသည်။",
            Snackbar.LENGTH_SHORT
        ).setAction("Action", null).also {
            MMFontUtils.applyMMFontToSnackBar(it)
        }.show()
    }

    override fun onListEndReach() {
        // Requests the next page only while this view model flag is true. Otherwise reaching the
        // end does nothing.
        if (zayPhoeViewModel.stateInLoadingSubCategory){
            showLoadingSnackBar()
            // Post-increment sends the current page number and then advances it. Example: listPage
            // 2 requests page 2 and leaves listPage at 3 for the next end-of-list event.
            zayPhoeViewModel.getzayPhoeTransactionListPaginate(zayPhoeViewModel.listPage++)
        }
    }
}
