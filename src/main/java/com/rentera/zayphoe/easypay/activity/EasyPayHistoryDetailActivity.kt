/*
 * Shows the details of one EasyPay history entry whose id arrives as an intent extra. onCreate
 * binds an empty list adapter, subscribes render to the view model's state, then asks the view
 * model for the detail. Each emitted state either shows the loading view, fills the screen, or
 * opens an error dialog. On success, bindData copies the response's header fields into text views
 * and turns the detail JSON object into title/value rows for the list. It shows the pin copy area
 * and the manual section only when those fields carry text, and onStop clears the injected
 * disposable container.
 */
package com.rentera.zayphoe.easypay.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.JsonObject
import com.rentera.shared.utils.bind
import com.rentera.shared.utils.load
import com.rentera.shared.utils.showDialogWithOk
import com.rentera.shared.utils.toGone
import com.rentera.shared.utils.toInVisible
import com.rentera.shared.utils.toVisible
import com.rentera.shared.utils.toast
import com.rentera.shared.utils.update
import com.rentera.shared.utils.MMFontUtils
import com.rentera.zayphoe.R
import com.rentera.zayphoe.easypay.model.DynamicUiModel
import com.rentera.zayphoe.easypay.model.EasyPayHistoryDetailResponse
import com.rentera.zayphoe.easypay.viewmodel.EasyPayHistoryViewModel
import com.rentera.zayphoe.easypay.viewmodel.EasyPayHistoryViewState
import com.rentera.zayphoe.utils.AppConstants
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.activity_easy_pay_history_detail.*
import kotlinx.android.synthetic.main.list_item_easypay_selected_info.view.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class EasyPayHistoryDetailActivity : AppCompatActivity() {

    companion object {
        /**
         * Extra key shared by newIntent and onCreate; both must use this constant for the id to
         * arrive.
         */
        private const val ID = "id"
        fun newIntent(context: Context, id: String) =
            Intent(context, EasyPayHistoryDetailActivity::class.java).apply {
                putExtra(ID, id)
            }
    }

    private val easyPayHistoryViewModel: EasyPayHistoryViewModel by viewModel()
    private val compositeDisposable: CompositeDisposable by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_easy_pay_history_detail)
        // The adapter is bound before any state can arrive, because addValueListFromJson only
        // updates the list that is already bound here.
        setUpRecyclerCategoryList()
        setupUI()

        // A missing extra becomes an empty id rather than null, and the request is still sent with
        // it.
        val id = intent.getStringExtra(ID)
        easyPayHistoryViewModel.getEasyPayHistoryDetail(id ?: "")
    }


    private fun setupUI() {
        // Using this activity as the lifecycle owner stops delivery once the activity is
        // destroyed.
        easyPayHistoryViewModel.viewState.observe(this, androidx.lifecycle.Observer {
            render(it)
        })

        layout_close.setOnClickListener {
            finish()
        }
    }

    private fun setUpRecyclerCategoryList() {
        // Starts empty; each row shows one SelectedInfo's title and value.
        rv_copy.bind(ArrayList<DynamicUiModel.SelectedInfo>(),
            R.layout.list_item_easypay_selected_info) { data, position ->
            txt_title.text = data.title
            txt_value.text = data.value.toString()
        }
    }

    /**
     * Each JSON key becomes a row title and its value's string form becomes the row value, in the
     * object's entry order; for example {"Account":"123"} yields one row titled Account with value
     * 123.
     */
    fun addValueListFromJson(jsonObject: JsonObject) {
        val entries = jsonObject.entrySet()
        val valueList = ArrayList<DynamicUiModel.SelectedInfo>()
        for (entry in entries) {
            valueList.add(DynamicUiModel.SelectedInfo(entry.key, entry.value.asString))
        }
        // Replaces the list's rows with the newly built ones.
        rv_copy.update(valueList)
    }

    fun bindData(data: EasyPayHistoryDetailResponse) {
        val body = data?.data
        if (body != null) {
            // The banner path is appended to the shared image base URL.
            ivLogo.load(AppConstants.IMAGE_URL + body?.bannerURL)
            tv_billerName.text = body?.biller_name
            tv_tansitionId.text = body?.partner_refno
            tv_transitionAmount.text = body?.transaction_amount
            addValueListFromJson(body?.detail!!)
            // The copy area keeps the visibility set in the layout unless the pin is non-empty.
            if (!body?.pin.isNullOrEmpty()) {
                layout_copygroup.toVisible()
                tvData.text = body?.pin.toString()
                // The listener reads the pin again at click time, puts it on the clipboard as
                // plain text and then shows a toast.
                layout_copy.setOnClickListener(View.OnClickListener {
                    val clipboard: ClipboardManager =
                        getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText("Copied!", body?.pin.toString())
                    clipboard.setPrimaryClip(clip)
                    toast("\u1000\u1030\u1038\u101a\u1030\u1015\u103c\u102e\u1038\u1015\u102b\u1015\u103c\u102e")
                })
            }

            // Both manual views are shown only when a description exists; the title is then shown
            // even if it is null.
            if (body?.usermanual_description != null) {
                txt_manualTitle.toVisible()
                txt_manualDesc.toVisible()

                txt_manualTitle.text = body?.usermanual_title
                txt_manualDesc.text = body?.usermanual_description




            }
        }
    }

    /**
     * Maps each view-state type to its renderer: loading, success or failure.
     */
    private fun render(it: EasyPayHistoryViewState) {
        when (it) {
            is EasyPayHistoryViewState.LoadingEasyPayHistoryDetailState -> renderEasyPayLoadingState()
            is EasyPayHistoryViewState.SuccessEasyPayHistoryDetailState -> renderEasyPaySuccessState(
                it
            )
            is EasyPayHistoryViewState.FailEasyPayHistoryDetailState -> renderEasyPayFailState(it)
        }
    }

    private fun renderEasyPayLoadingState() {
        // Invisible rather than gone keeps the content's space in the layout while loading.
        layout_all.toInVisible()
        loading.toVisible()


    }

    private fun renderEasyPaySuccessState(state: EasyPayHistoryViewState.SuccessEasyPayHistoryDetailState) {
        loading.toGone()
        layout_all.toVisible()
        bindData(state.data)
    }

    private fun renderEasyPayFailState(state: EasyPayHistoryViewState.FailEasyPayHistoryDetailState) {
        loading.toGone()
        // The title is passed through uni2zg when the device lacks Unicode font support and is
        // used as is otherwise.
        val title = if (MMFontUtils.isSupportUnicode(this)) "\u1021\u101e\u102d\u1015\u1031\u1038\u1001\u103b\u1000\u103a"
        else MMFontUtils.uni2zg("\u1021\u101e\u102d\u1015\u1031\u1038\u1001\u103b\u1000\u103a")
        showDialogWithOk(title, state.msg, "OK") { it.dismiss() }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
        // Clearing rather than disposing leaves the container able to accept new subscriptions
        // after a restart.
        compositeDisposable.clear()
    }

    override fun onResume() {
        super.onResume()
    }


}
