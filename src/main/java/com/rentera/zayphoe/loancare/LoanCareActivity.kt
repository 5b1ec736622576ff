/*
 * Shows the user's credit ("care") account screen: its balance, repayment reminder or status, a
 * detail list, the latest credit log entries and FAQs. Every refresh starts in onResume, which
 * asks LoanCareViewModel for the loan status. The view model answers with LoanCareViewState values
 * on one LiveData, and render routes each one to a method that toggles views and may start more
 * requests. An approved loan leads to loan care data, credit log and FAQ requests, while any other
 * status only fetches the log and FAQs. The fields loanid and loanStatus carry what the status
 * reply decided into the later repayment dialog and the credit log rendering.
 */
package com.rentera.zayphoe.loancare

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.rentera.shared.components.EzayNavigateBackView
import com.rentera.shared.components.MMButtonView
import com.rentera.shared.components.MMTextView
import com.rentera.shared.utils.DateTimeUtils
import com.rentera.shared.utils.MMFontUtils
import com.rentera.shared.utils.autoConvert
import com.rentera.shared.utils.bind
import com.rentera.shared.utils.showDialogWithOk
import com.rentera.shared.utils.showDialogWithOkAndCancel
import com.rentera.shared.utils.thousandSeparator
import com.rentera.shared.utils.toGone
import com.rentera.shared.utils.toInVisible
import com.rentera.shared.utils.toMMNumber
import com.rentera.shared.utils.toVisible
import com.rentera.shared.utils.update
import com.rentera.zayphoe.R
import com.rentera.zayphoe.easypay.activity.EasyPayActivity
import com.rentera.zayphoe.loancare.model.CurrentLoanAmountResponse
import com.rentera.zayphoe.loancare.model.LoanCreditLogResponse
import com.rentera.zayphoe.loancare.model.LoanDetailResponse
import com.rentera.zayphoe.loancare.viewmodel.LoanCareViewModel
import com.rentera.zayphoe.loancare.viewmodel.LoanCareViewState
import com.rentera.zayphoe.loancare.viewmodel.LoanCareViewState.*
import com.rentera.zayphoe.model.UserLevelStatus
import com.rentera.zayphoe.model.response.FAQResponse
import com.rentera.zayphoe.model.response.LoanRepaymentResponse
import com.rentera.zayphoe.utils.DateFormatUtil
import com.rentera.zayphoe.zayphoe.activity.FaqDetailActivity
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.activity_loan_care.*
import org.jetbrains.anko.intentFor
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Screen that holds no data of its own beyond two fields; all content arrives as view states from
 * the view model and is pushed into views and bound recycler lists.
 */
class LoanCareActivity : AppCompatActivity() {

    /**
     * Koin view model tied to this activity's lifecycle; its viewState LiveData drives everything
     * that render does.
     */
    private val loanCareViewModel by viewModel<LoanCareViewModel>()

    /**
     * Injected through Koin and cleared in onStop; nothing in this class adds to it directly.
     */
    private val compositeDisposable by inject<CompositeDisposable>()

    /**
     * Loan id taken from the latest approved status reply and later passed to the repayment
     * request; it stays empty until a status reply with Approved progress arrives.
     */
    private var loanid: String = ""

    /**
     * Starts as "Pending" and is only ever set to "Approved" in this class, by the status handler;
     * renderCreditLogSuccessState reads it to decide who reveals the main layout.
     */
    private var loanStatus: String = "Pending"

    companion object {
        /**
         * The screen takes no extras, so callers only need a context.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, LoanCareActivity::class.java)
        }
    }

    /**
     * Order matters: the layout must be set before the synthetic view references are used, and the
     * lists are bound before any state can push data into them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_loan_care)

        setUpToolbar()
        setupUI()
        setUpRecyclerTransactionList()
    }

    /**
     * Wires navigation clicks, the detail toggle and the state observer; no data is loaded here,
     * since loading starts in onResume.
     */
    private fun setupUI() {
        findViewById<MMTextView>(R.id.tvAllTrans).setOnClickListener {
            startActivity(LoanCreditLogActivity.newIntent(this))
        }

        findViewById<ImageView>(R.id.iv_easypay).setOnClickListener {
            startActivity(EasyPayActivity.newIntent(this))
        }

        findViewById<ConstraintLayout>(R.id.layout_goLoanProgress).setOnClickListener {
            startActivity(LoanApplyProgressActivity.newIntent(this))
        }

        // Uses the loanid field as it is when tapped, so the button only carries a real id after
        // an approved status reply has set it.
        findViewById<MMButtonView>(R.id.btn_requestRepayment).setOnClickListener {
            showRepaymentConfirmDialog(loanid)
        }

        // Expands or collapses the loan detail list
        findViewById<LinearLayout>(R.id.layout_loanDetailInfo).setOnClickListener {
            // The visibility of the list itself is the toggle state: the first tap shows the list
            // and divider and turns the arrow to 90 degrees, and the next tap hides both and
            // resets the arrow to 0.
            if (rv_loanInformation.visibility == View.GONE) {
                toVisible(rv_loanInformation)
                toVisible(line_lonInfo)
                iv_infoArrow.rotation = 90f
            } else {
                toGone(line_lonInfo)
                toGone(rv_loanInformation)
                iv_infoArrow.rotation = 0f
            }
        }

        // Observed with the activity as owner, so states are delivered only while the screen is at
        // least started and stop after it is destroyed.
        loanCareViewModel.viewState.observe(this) { state ->
            render(state)
        }
    }

    /**
     * Two back views exist because the layout swaps between a simple toolbar and an amount
     * toolbar; both just finish the activity.
     */
    private fun setUpToolbar() {
        findViewById<EzayNavigateBackView>(R.id.ezBackViewNoti).onClickGoBack { finish() }
        findViewById<EzayNavigateBackView>(R.id.ezBackSimple).onClickGoBack { finish() }
    }

    private fun setUpRecyclerTransactionList() {
        // Binds the transaction list to the view model's credit log list at first; later replies
        // replace the items through update in renderCreditLogSuccessState.
        rv_trans.bind(
            loanCareViewModel.creditLogList,
            R.layout.list_item_zayphoe_transaction
        ) { data: LoanCreditLogResponse, _ ->
            val itemView = this
            itemView.findViewById<MMTextView>(R.id.tvDate).text =
                DateFormatUtil.getNotiDateFormat(data.createdAt)
            // Each log type picks its own icon, Burmese title and tint, with the icon and title
            // always sharing one color; "order" also shows the transaction code and amount, while
            // "apply" and "loan_fail" show no amount.
            when (data.type) {
                "apply" -> {
                    itemView.findViewById<ImageView>(R.id.img).setImageResource(R.drawable.apply)
                    itemView.findViewById<MMTextView>(R.id.tvTitle).text =
                        "ခေါက်ပြန်ပေး အသုံးပြုရန်လျှောက်ထားပြီးပါပြီ။"
                    itemView.findViewById<ImageView>(R.id.img).setColorFilter(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.text_black
                        )
                    )
                    itemView.findViewById<MMTextView>(R.id.tvTitle).setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.text_black
                        )
                    )
                }
                "order" -> {
                    itemView.findViewById<ImageView>(R.id.img).setImageResource(R.drawable.order)
                    itemView.findViewById<MMTextView>(R.id.tvTitle).text =
                        "#" + data.transaction_code + " အတွက်ခေါက်ပြန်ပေး " + data.transaction_amount.toMMNumber() + " ကျပ် ယူသုံးသည်။"
                    itemView.findViewById<ImageView>(R.id.img).setColorFilter(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.colorPrimary
                        )
                    )
                    itemView.findViewById<MMTextView>(R.id.tvTitle).setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.colorPrimary
                        )
                    )
                }
                "repay" -> {
                    itemView.findViewById<ImageView>(R.id.img).setImageResource(R.drawable.repay)
                    itemView.findViewById<MMTextView>(R.id.tvTitle).text =
                        "ခေါက်ပြန်ပေး ${data.transaction_amount.toMMNumber()} ကျပ် ပြန်ဆပ်ပြီးပါပြီ။"
                    itemView.findViewById<ImageView>(R.id.img).setColorFilter(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.color_order_delivering
                        )
                    )
                    itemView.findViewById<MMTextView>(R.id.tvTitle).setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.color_order_delivering
                        )
                    )
                }
                "loan_success" -> {
                    itemView.findViewById<ImageView>(R.id.img).setImageResource(R.drawable.loan_success)
                    itemView.findViewById<MMTextView>(R.id.tvTitle).text =
                        "ခေါက်ပြန်ပေး အသုံးပြုရန် ${data.transaction_amount.toMMNumber()} ကျပ် ထည့်သွင်းပေးပြီးပါပြီ။"
                    itemView.findViewById<ImageView>(R.id.img).setColorFilter(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.text_black
                        )
                    )
                    itemView.findViewById<MMTextView>(R.id.tvTitle).setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.text_black
                        )
                    )
                }
                "loan_fail" -> {
                    itemView.findViewById<ImageView>(R.id.img).setImageResource(R.drawable.loan_fail)
                    itemView.findViewById<MMTextView>(R.id.tvTitle).text =
                        "ခေါက်ပြန်ပေး အသုံးပြုရန်လျှောက်ထားမှုမအောင်မြင်ပါ။"
                    itemView.findViewById<ImageView>(R.id.img).setColorFilter(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.text_black
                        )
                    )
                    itemView.findViewById<MMTextView>(R.id.tvTitle).setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.text_black
                        )
                    )
                }
                else -> {
                    // Fallback for any type not matched above, including null or unknown values,
                    // so every row still gets an icon, title and color.
                    itemView.findViewById<ImageView>(R.id.img).setImageResource(R.drawable.refill)
                    itemView.findViewById<MMTextView>(R.id.tvTitle).text =
                        "ခေါက်ပြန်ပေး ${data.transaction_amount.toMMNumber()} ကျပ် ပြန်ထည့်ပေးထားပါသည်။"
                    itemView.findViewById<ImageView>(R.id.img).setColorFilter(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.color_order_packaing
                        )
                    )
                    itemView.findViewById<MMTextView>(R.id.tvTitle).setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.color_order_packaing
                        )
                    )
                }
            }

            // The shared transaction row layout has a status label that this screen never shows,
            // so it is hidden on every bind.
            val statusView = itemView.findViewById<MMTextView>(R.id.tvStatus)
            toGone(statusView)
        }

        // FAQ rows show only the title; the detail link is handed on to FaqDetailActivity when the
        // row is tapped.
        rv_faq.bind(
            loanCareViewModel.faqList,
            R.layout.list_item_faq
        ) { data: FAQResponse.FAQ, _ ->
            val itemView = this
            itemView.findViewById<MMTextView>(R.id.txt_question).text = data.title
            // Opens the detail screen with the FAQ's detail value under the "link" extra and a
            // fixed Burmese title under "title".
            itemView.setOnClickListener {
                startActivity(
                    intentFor<FaqDetailActivity>(
                        "link" to data.detail,
                        "title" to "အသေးစိတ်"
                    )
                )
            }
        }

        // Bound empty because the detail rows only exist after loan care data arrives. Each pair
        // holds the value first and the label second, which is why txt_title gets item.second and
        // txt_value gets item.first.
        rv_loanInformation.bind(
            emptyList<Pair<String, String>>(),
            R.layout.list_item_loancare_info
        ) { item: Pair<String, String>, _ ->
            val itemView = this
            itemView.findViewById<MMTextView>(R.id.txt_title).text = item.second
            itemView.findViewById<MMTextView>(R.id.txt_value).text = item.first
        }
    }

    /**
     * Single dispatch point for all states. Loading, success and failure of status, loan care
     * data, credit log, FAQ and repayment request each have their own handler, and the when needs
     * no else branch because each state class is matched.
     */
    private fun render(state: LoanCareViewState) {
        when (state) {
            is LoadingLoanStatusState -> renderLoanStatusLoadingState()
            is SuccessLoanStatusState -> renderLoanStatusSuccessState(state)
            is FailLoanStatusState -> renderLoanStatusFailState(state)
            is LoadingLoanCareState -> renderLoanCareLoadingState()
            is SuccessLoanCareState -> renderLoanCareSuccessState(state)
            is FailLoanCareState -> renderLoanCareFailState(state)
            is SuccessCreditLogListState -> renderCreditLogSuccessState(state)
            is FailCreditLogListState -> renderCreditLogFailState(state)
            is SuccessLoanCareFaqState -> renderLoanCareFaqSuccessState(state)
            is FailLoanCareFaqState -> renderLoanCareFaqFailState(state)
            is LoadingRequestRepaymentState -> renderRequestRepaymentLoadingState()
            is SuccessRequestRepaymentState -> renderRequestRepaymentSuccessState(state)
            is FailRequestRepaymentState -> renderRequestRepaymentFailState(state)
        }
    }

    private fun renderLoanStatusLoadingState() {
        toVisible(loading)
    }

    /**
     * Only an approved loan takes the full path: it stores the loan id and requests loan care
     * data, the last three credit log entries and the FAQs. The loading view stays up until
     * renderLoanCareSuccessState or a failure hides it.
     */
    private fun renderLoanStatusSuccessState(state: SuccessLoanStatusState) {
        if (state.data.data != null && (state.data.data as UserLevelStatus?)?.loanProgress != null) {
            // The nullable casts mean a missing data or loanProgress object falls through to the
            // outer else rather than throwing.
            if ((state.data.data as UserLevelStatus?)?.loanProgress?.loan_status == "Approved") {
                loanid = (state.data.data as UserLevelStatus?)?.loanProgress?.loanid ?: ""
                loanCareViewModel.getLoanCareData(loanid)
                loanStatus = "Approved"
                loanCareViewModel.getCreditLogList(limit = 3)
                loanCareViewModel.getLoanCareFaqList()
            } else {
                // Progress exists but is not approved, for example "Pending": show the simple
                // toolbar and the link to the application progress screen, and hide the loan data
                // and transaction card.
                toGone(loading)
                toVisible(toolbar_simple)
                toGone(toolbar_amount)
                toVisible(layout_goLoanProgress)
                toGone(layout_loanData)
                toGone(card_trans)
                loanCareViewModel.getCreditLogList(limit = 3)
                loanCareViewModel.getLoanCareFaqList()
            }
        } else {
            // No progress at all: same layout as the unapproved case, but the progress link is
            // hidden too, so only the credit log and FAQs can fill the screen.
            toGone(loading)
            toVisible(toolbar_simple)
            toGone(toolbar_amount)
            toGone(layout_goLoanProgress)
            toGone(layout_loanData)
            toGone(card_trans)
            loanCareViewModel.getCreditLogList(limit = 3)
            loanCareViewModel.getLoanCareFaqList()
        }
    }

    private fun renderLoanStatusFailState(state: FailLoanStatusState) {
        toGone(loading)
        toVisible(layout_linear)
        showDialogWithOk(
            this,
            if (MMFontUtils.isSupportUnicode(this)) "အသိပေးချက်" else MMFontUtils.uni2zg("အသိပေးချက်"),
            state.msg,
            "OK"
        ) { dialog ->
            dialog.dismiss()
        }
    }

    private fun renderLoanCareLoadingState() {
        toVisible(loading)
        toInVisible(layout_linear)
    }

    /**
     * Switches to the approved layout with the amount toolbar and then fills the balance,
     * repayment and detail sections from the three parts of the combined reply, each of which may
     * be null on its own.
     */
    private fun renderLoanCareSuccessState(state: SuccessLoanCareState) {
        toGone(loading)
        toGone(toolbar_simple)
        toVisible(toolbar_amount)
        toGone(layout_goLoanProgress)
        toVisible(layout_loanData)
        toVisible(layout_loanDetailInfo)
        // The credit log reply may arrive before this one. If it already showed the empty-state
        // text, the card stays hidden instead of being shown over an empty list.
        if (txt_noTrans.visibility != View.VISIBLE) toVisible(card_trans)
        toVisible(layout_linear)

        val loanCareAmount = (state.data.currentLoanAmount.data as CurrentLoanAmountResponse?)
        if (loanCareAmount != null) {
            // Null amounts show as zero; each value is grouped with thousandSeparator and passed
            // through toMMNumber before display.
            var currentAmount = loanCareAmount.current_care_amount ?: 0
            var borrowedAmount = loanCareAmount.used_care_amount ?: 0
            tvPresentBalance.text = currentAmount.thousandSeparator().toMMNumber()
            tv_currentCareAmount.text = getString(
                R.string.current_care_amount,
                borrowedAmount.thousandSeparator().toMMNumber()
            )
        }

        // No repayment data hides the reminder texts, the request button and the status block.
        if (state.data.loanRepayment.data == null) {
            toGone(tv_loanReturnAmount)
            toGone(tv_loanReturnDate)
            toGone(btn_requestRepayment)
            toGone(layout_loanDataStatus)
        } else if ((state.data.loanRepayment.data as LoanRepaymentResponse?)?.status == "Remind") {
            // "Remind" is the only status that offers the repayment request button, together with
            // the amount and due date.
            toVisible(tv_loanReturnAmount)
            toVisible(tv_loanReturnDate)
            toVisible(btn_requestRepayment)
            toGone(layout_loanDataStatus)

            (state.data.loanRepayment.data as LoanRepaymentResponse?)?.let {
                // The amount and date are wrapped in bold and red-bold tags inside the format
                // argument rather than inside the string resource, and read back as HTML.
                tv_loanReturnAmount.text = HtmlCompat.fromHtml(getString(
                    R.string.loan_return_amount,
                    "<b>" + (it.repay_amount.toMMNumber() + " ကျပ်") + "</b>"
                ), HtmlCompat.FROM_HTML_MODE_LEGACY)
                // The due date is wrapped in a red bold font tag and parsed with the same legacy
                // HTML mode as the amount.
                tv_loanReturnDate.text = HtmlCompat.fromHtml(getString(
                    R.string.return_loan_date,
                    "<font color=\"#FD2727\"><b>" + (DateTimeUtils.getFullLongMMDate(it.repay_date)) + "</b></font>"
                ), HtmlCompat.FROM_HTML_MODE_LEGACY)
            }
        } else {
            // Any other non-null status shows the status block with a short date, the amount and
            // the server's message in place of the reminder.
            toGone(tv_loanReturnAmount)
            toGone(tv_loanReturnDate)
            toGone(btn_requestRepayment)
            toVisible(layout_loanDataStatus)

            (state.data.loanRepayment.data as LoanRepaymentResponse?)?.let {
                tvLoanStatusDate.text = DateTimeUtils.toShortMMDate(it.repay_date)
                tvLoanStatusAmount.text = (it.repay_amount.toMMNumber() + " ကျပ်")
                tvLoanStatusLabel.text = it.message

                // "Request" gets the packing color and icon; every other status here gets the
                // delivering color and icon.
                if (it.status == "Request") {
                    tvLoanStatusLabel.setTextColor(
                        ContextCompat.getColor(this, R.color.color_order_packaing)
                    )
                    ivOrderStatus.setImageResource(R.drawable.ic_history_packing)
                } else {
                    tvLoanStatusLabel.setTextColor(
                        ContextCompat.getColor(this, R.color.color_order_delivering)
                    )
                    ivOrderStatus.setImageResource(R.drawable.ic_history_deliver)
                }
            }
        }

        // When the detail is null the list keeps its previous rows, or stays empty on the first
        // load.
        val loanDetail = state.data.loanDetail.data as LoanDetailResponse?
        if (loanDetail != null) {
            // Five rows, in order: approval date, total care amount, total months, monthly
            // repayment and months left; each value gets its unit suffix before display.
            val loanInfo = listOf(
                Pair(DateTimeUtils.getFullLongMMDate(loanDetail.approved_date), "စတင်အသုံးပြုနိုင်သည််ရက် :"),
                Pair(loanDetail.care_amount.toMMNumber() + " ကျပ်", "စုစုပေါင်းပြန်ဆပ်ရမည််ငွေ :"),
                Pair(loanDetail.total_month.toMMNumber() + " လ", "စုစုပေါင်းပြန်ဆပ်ရမည််လ :"),
                Pair(loanDetail.repay_amount.toMMNumber() + " ကျပ်", "လစဥ်ပြန်ဆပ်ရမည််ငွေ :"),
                Pair(loanDetail.left_month.toMMNumber() + " လ", "ကျန်သောလ :")
            )
            // The detail list starts hidden and only appears after the user taps
            // layout_loanDetailInfo.
            rv_loanInformation.update(loanInfo.toMutableList())
        }
    }

    private fun renderLoanCareFailState(state: FailLoanCareState) {
        toGone(loading)
        toVisible(layout_linear)
        showDialogWithOk(
            this,
            if (MMFontUtils.isSupportUnicode(this)) "အသိပေးချက်" else MMFontUtils.uni2zg("အသိပေးချက်"),
            state.msg,
            "OK"
        ) { dialog ->
            dialog.dismiss()
        }
    }

    /**
     * Fills the transaction card with the three entries asked for in the status handler. A null or
     * empty list shows the empty-state text in place of the card.
     */
    private fun renderCreditLogSuccessState(state: SuccessCreditLogListState) {
        // On the approved path the main layout is revealed by renderLoanCareSuccessState. On other
        // paths no loan care reply follows, so this reply reveals it.
        if (loanStatus != "Approved") {
            toVisible(layout_linear)
        }
        // The unchecked cast assumes the reply data is a list of log entries; the null check comes
        // first, so a null list never reaches isEmpty.
        if (state.data.data == null || (state.data.data as List<LoanCreditLogResponse>).isEmpty()) {
            toVisible(txt_noTrans)
            toGone(card_trans)
        } else {
            toGone(txt_noTrans)
            toVisible(card_trans)
            rv_trans.update((state.data.data as List<LoanCreditLogResponse>).toMutableList())
        }
    }

    private fun renderCreditLogFailState(state: FailCreditLogListState) {
        toGone(loading)
        toVisible(layout_linear)
        showDialogWithOk(
            this,
            if (MMFontUtils.isSupportUnicode(this)) "အသိပေးချက်" else MMFontUtils.uni2zg("အသိပေးချက်"),
            state.msg,
            "OK"
        ) { dialog ->
            dialog.dismiss()
        }
    }

    /**
     * Replaces the FAQ rows outright. Unlike the credit log handler it has no null or empty
     * branch, and it leaves the loading view as it is.
     */
    private fun renderLoanCareFaqSuccessState(state: SuccessLoanCareFaqState) {
        rv_faq.update(state.data.data.toMutableList())
    }

    private fun renderLoanCareFaqFailState(state: FailLoanCareFaqState) {
        toGone(loading)
        toVisible(layout_linear)
        showDialogWithOk(
            this,
            if (MMFontUtils.isSupportUnicode(this)) "အသိပေးချက်" else MMFontUtils.uni2zg("အသိပေးချက်"),
            state.msg,
            "OK"
        ) { dialog ->
            dialog.dismiss()
        }
    }

    private fun renderRequestRepaymentLoadingState() {
        toVisible(loading)
    }

    /**
     * The state's content is not used; success only hides the loading view and confirms the
     * request. The screen is not refreshed until the next onResume.
     */
    private fun renderRequestRepaymentSuccessState(state: SuccessRequestRepaymentState) {
        toGone(loading)
        showRepaymentSuccessDialog()
    }

    private fun renderRequestRepaymentFailState(state: FailRequestRepaymentState) {
        toGone(loading)
        toVisible(layout_linear)
        showDialogWithOk(
            this,
            if (MMFontUtils.isSupportUnicode(this)) "အသိပေးချက်" else MMFontUtils.uni2zg("အသိပေးချက်"),
            state.msg,
            "OK"
        ) { dialog ->
            dialog.dismiss()
        }
    }

    /**
     * The id is passed in rather than read from the field, so the request uses the value captured
     * when the button was tapped; cancelling only closes the dialog.
     */
    fun showRepaymentConfirmDialog(loanid: String) {
        showDialogWithOkAndCancel(
            this,
            this.autoConvert("သတိပေးချက်"),
            this.autoConvert("ခေါက်ပြန်ပေးပြန်ဆပ်ရန် သေချာပါသလား။"),
            "သေချာပါသည်",
            "မလုပ်တော့ပါ",
            {
                it.dismiss()
                // The dialog is dismissed before the request starts, so the loading state from the
                // view model shows over a clear screen.
                loanCareViewModel.requestLoanRepayment(loanid)
            },
            {
                it.dismiss()
            }
        )
    }

    /**
     * Shown only after a repayment request succeeds; the OK button just closes the dialog.
     */
    fun showRepaymentSuccessDialog() {
        showDialogWithOk(
            this,
            this.autoConvert("သတိပေးချက်"),
            autoConvert("ခေါက်ပြန်ပေးပြန်ဆပ်ရန် Ezayသို့အကြောင်းကြားပြီးပါပြီ။"),
            "အိုကေ"
        ) {
            it.dismiss()
        }
    }

    /**
     * CompositeDisposable.clear disposes every subscription it holds but leaves it usable, so
     * calls made after the next onResume can still add to it.
     */
    override fun onStop() {
        super.onStop()
        compositeDisposable.clear()
    }

    /**
     * Runs on first display and on every return to the screen, for example back from EasyPay or a
     * FAQ, so the whole chain of requests is rebuilt from a fresh loan status each time.
     */
    override fun onResume() {
        super.onResume()
        loanCareViewModel.getLoanStatus()
    }
}
