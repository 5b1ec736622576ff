/*
 * Shows the user's notification list, counts unread items, and keeps a set of read notification
 * ids in PreferenceUtil that is also backed up on the server. onCreate asks the StockViewModel for
 * the backed-up ids, and onResume reloads the list. Every result arrives as a StockViewState
 * through one LiveData observer and is routed to a render method. Tapping an item merges its id
 * into the stored read ids, sends them as a backup, then opens NotificationActivity. When a backup
 * succeeds, the stored unread count goes down by one.
 */
package com.rentera.retail.wholesaleshop

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.rentera.retail.R
import com.rentera.retail.adapters.NotiListAdapter
import com.rentera.retail.data.api.request.NotiBackupRequest
import com.rentera.retail.data.api.request.NotiRequest
import com.rentera.retail.main.StockViewModel
import com.rentera.retail.main.StockViewState
import com.rentera.retail.utils.PreferenceUtil
import com.rentera.shared.components.EzayNotiReadDividerItemDecorator
import com.rentera.shared.utils.getErrorTitle
import com.rentera.shared.utils.toMMNumber
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.fragment_shop_list.*
import org.jetbrains.anko.alert
import org.jetbrains.anko.startActivity
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ShopListActivity : AppCompatActivity() {
    private lateinit var notiAdapter: NotiListAdapter
    private val stockViewModel: StockViewModel by viewModel()
    private val compositeDisposable by inject<CompositeDisposable>()
    private var notiList = mutableListOf<String>()

    companion object {
        fun newIntent(context: Context) = Intent(context, ShopListActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_shop_list)
        setUpToolbar()
        setupRecycler()
        // The request is built from the stored user and read ids before backNotiById runs. The
        // `!!` throws if no user is stored.
        stockViewModel.notificationRequest = NotiRequest(PreferenceUtil.user!!.id, PreferenceUtil.notiId)
        stockViewModel.backNotiById()
        // LiveData hands the observer the latest value once the activity is started, so a result
        // posted before this line is still rendered.
        stockViewModel.viewState.observe(this) { it.render() }
    }
    private fun setUpToolbar() {
        tvTitle.text = "အသိပေးချက်များ"
        ezBackViewNoti.onClickGoBack { finish() }
    }
    private fun setupRecycler() {
        // Runs for each tapped item. Null items are ignored.
        notiAdapter = NotiListAdapter(this) { noti ->
            if (noti != null) {
                // Record the notification as read locally and back it up on the server
                if(!PreferenceUtil.notiId.contains(noti.id)){
                    // Example: stored ids [a, b] and tapped id c give notiList [c]. notiListById
                    // becomes [a, b, c], which is saved and sent. notiList is then emptied for the
                    // next tap.
                    notiList.add(noti.id)
                    stockViewModel.notiListById =PreferenceUtil.notiId.toMutableList()
                    if (!stockViewModel.notiListById.containsAll(notiList)){
                        stockViewModel.notiListById.addAll(notiList)
                    }
                    PreferenceUtil.saveNotiId(stockViewModel.notiListById)
                    // The request reads notiId back after saveNotiId, so it carries the merged
                    // list.
                    val notificationBackupRequest = NotiBackupRequest(PreferenceUtil.user!!.id, PreferenceUtil.notiId)
                    stockViewModel.backupNotification(notificationBackupRequest)
                    notiList.clear()
                }

                // Opens the notification's detail under the "link" extra, whether or not it was
                // already read.
                startActivity<NotificationActivity>("link" to noti.detail)
            }
        }
        rv_unread_noti.addItemDecoration(
            EzayNotiReadDividerItemDecorator(
                this,
                R.drawable.item_divider_view
            )
        )
        rv_unread_noti.adapter = notiAdapter
    }

    /**
     * Routes each state to its handler. The loading and failure states for the backup only change
     * the progress indicator.
     */
    private fun StockViewState.render() {
        when (this) {
            is StockViewState.LoadNotiState -> renderLoadingNotification()
            is StockViewState.SuccessNotiState -> renderSuccessNotification(this)
            is StockViewState.FailNotiState -> renderFailNotification(this)
            is StockViewState.LoadingNotiBackupState -> renderLoadingNotiBackupState()
            is StockViewState.SuccessNotiBackupState -> renderSuccessNotiBackupState(this)
            is StockViewState.FailNotiBackupState -> renderFailNotiBackupState(this)
            is StockViewState.SuccessNotiBackupById -> renderNotiBackUpByIdSuccessState(this)
            is StockViewState.FailNotiBackupById -> renderNotiBackUpByIdFailState(this)
        }
    }

    private fun renderNotiBackUpByIdSuccessState(data: StockViewState.SuccessNotiBackupById) {
        Log.e("NOTIILoadId", data.data.data.toString())
        Log.e("NOTIILoadId", PreferenceUtil.notiId.toString())
        // Server ids seed the local store only while the local list is null or empty. Ids already
        // stored are kept and not merged with the server list.
        if (PreferenceUtil.notiId.isNullOrEmpty()) {
            stockViewModel.notiListById.addAll(data.data.data.toMutableList())
            PreferenceUtil.saveNotiId(stockViewModel.notiListById)
            Log.e("NOTIILoadId", data.data.data.toString())
        }
    }

    private fun renderNotiBackUpByIdFailState(state: StockViewState.FailNotiBackupById) {
        noti_loading.visibility = View.GONE
    }

    private fun renderLoadingNotification(){
        noti_loading.visibility = View.VISIBLE
    }

    private fun renderSuccessNotification(state: StockViewState.SuccessNotiState) {
        noti_loading.visibility = View.GONE
        // The server's unread count is stored and shown, replacing any count adjusted locally.
        PreferenceUtil.saveNotiCount(state.data.unread)
        bindNotiCount(state.data.unread)
        stockViewModel.notiLists = state.data.data.toMutableList()
        // The adapter gets bindableNotiList right after notiLists is replaced from the response.
        notiAdapter.setNewData(stockViewModel.bindableNotiList)
    }

    private fun renderFailNotification(state: StockViewState.FailNotiState){
        noti_loading.visibility = View.GONE
        alert ( state.message,  getErrorTitle(this)) {
            positiveButton(android.R.string.yes) { it.dismiss() }
        }.show()
    }

    private fun renderLoadingNotiBackupState(){
    }

    private fun renderSuccessNotiBackupState(data: StockViewState.SuccessNotiBackupState) {
        noti_loading.visibility = View.GONE
        // The stored count is lowered only when the response message exactly equals "Success". Any
        // other message leaves the count unchanged.
        if (data.data.message == "Success") {
            Log.e("backIdShopS", PreferenceUtil.notiCount.toString())
            // Example: a stored count of 3 becomes 2.
            PreferenceUtil.saveNotiCount(PreferenceUtil.notiCount!!.minus(1))

        }
    }

    private fun setUpUnReadNotification() {

    }

    private fun setUpReadNotification() {

    }

    private fun bindNotiCount(count: Int) {
        tvEndLabel.text = "${count.toMMNumber()} ခု မဖတ်ရသေး"
    }
    /**
     * The list and count reload each time the activity comes back to the foreground, including
     * after NotificationActivity closes.
     */
    override fun onResume() {
        super.onResume()
        stockViewModel.loadNoti()
    }

    private fun renderFailNotiBackupState(state: StockViewState.FailNotiBackupState) {
        noti_loading.visibility = View.GONE
    }
    override fun onDestroy() {
        super.onDestroy()
        // Disposes the subscriptions held by the injected container when the activity is
        // destroyed.
        compositeDisposable.clear()
    }
    override fun onStart() {
        super.onStart()
    }
}
