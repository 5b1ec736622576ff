/*
 * Shows a payment home screen with a grid of biller categories, a list of FAQ entries and the
 * current balance, and opens the history, biller and FAQ detail screens from them. onCreate binds
 * both lists to the view model's collections and subscribes to its view state before asking for
 * the category list. The FAQ list is fetched only after the categories load, so the two requests
 * run one after the other. Each state is routed by render, failures raise an OK dialog, and
 * subscriptions in the injected CompositeDisposable are cleared on stop.
 */
package com.rentera.zayphoe.easypay.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.rentera.shared.utils.MMFontUtils
import com.rentera.shared.utils.bind
import com.rentera.shared.utils.load
import com.rentera.shared.utils.showDialogWithOk
import com.rentera.shared.utils.thousandSeparator
import com.rentera.shared.utils.toGone
import com.rentera.shared.utils.toInVisible
import com.rentera.shared.utils.toMMNumber
import com.rentera.shared.utils.toVisible
import com.rentera.shared.utils.update
import com.rentera.zayphoe.R
import com.rentera.zayphoe.base.RetailBaseActivity
import com.rentera.zayphoe.easypay.viewmodel.EasyPayViewModel
import com.rentera.zayphoe.easypay.viewmodel.EasyPayViewState
import com.rentera.zayphoe.easypay.viewmodel.EasyPayViewState.FailEasyPayFaqState
import com.rentera.zayphoe.easypay.viewmodel.EasyPayViewState.FailEasyPayState
import com.rentera.zayphoe.easypay.viewmodel.EasyPayViewState.LoadingEasyPayState
import com.rentera.zayphoe.easypay.viewmodel.EasyPayViewState.SuccessEasyPayFaqState
import com.rentera.zayphoe.easypay.viewmodel.EasyPayViewState.SuccessEasyPayState
import com.rentera.zayphoe.utils.AppConstants
import com.rentera.zayphoe.zayphoe.activity.FaqDetailActivity
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.activity_easypay.*
import kotlinx.android.synthetic.main.list_item_easypay_category.view.*
import kotlinx.android.synthetic.main.list_item_faq.view.*
import org.jetbrains.anko.internals.AnkoInternals
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel

class EasyPayActivity : RetailBaseActivity() {
    /**
     * Resolved lazily so the view model is first fetched when onCreate uses it, once the activity
     * is attached.
     */
    private val easyPayViewModel by lazy { getViewModel<EasyPayViewModel>() }
    private val compositeDisposable by inject<CompositeDisposable>()

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, EasyPayActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_easypay)
        setUpToolbar()
        setUpRecyclerCategoryList()
        setupUI()

        // Only categories are requested here; the FAQ request is made in
        // renderEasyPaySuccessState, so a failed category load leaves the FAQ list empty.
        easyPayViewModel.getEasyPayCategoryList()
    }

    private fun setupUI() {
        easyPayViewModel.viewState.observe(this, Observer { render(it) })
    }

    private fun setUpToolbar() {
        ezBackViewNoti.onClickGoBack { finish() }
        layout_history.setOnClickListener {
            startActivity(
                EasyPayHistoryActivity.newIntent(
                    this
                )
            )
        }
    }

    private fun setUpRecyclerCategoryList() {
        rv_category.bind(easyPayViewModel.categoryList, R.layout.list_item_easypay_category) { data, position ->

            if (data.name_MM != null && data.name_MM != "") {
                tvTitle.text = data.name_MM
            } else {
                tvTitle.text = data.name
            }

            // The banner path is appended to the shared image base URL, so bannerURL must be
            // relative to it.
            this.ivIcon.load(AppConstants.IMAGE_URL + data.bannerURL)

            setOnClickListener {
                startActivity(EasyPayBillerActivity.newIntent(this@EasyPayActivity, data))
            }
        }.layoutManager(GridLayoutManager(this, 2))


        rv_faq.bind(easyPayViewModel.faqList, R.layout.list_item_faq) { data, position ->

            txt_question.text = data.title

            setOnClickListener {

                // FaqDetailActivity receives the entry's detail under "link" and a fixed title
                // under "title".
                startActivity(
                    AnkoInternals.createIntent(this@EasyPayActivity, FaqDetailActivity::class.java,
                        arrayOf("link" to data.detail, "title" to "အသေးစိတ်")
                    ))
            }
        }
    }

    /**
     * The when covers the five view-state cases and does nothing for any other subtype.
     */
    private fun render(state: EasyPayViewState) {
        when (state) {
            is LoadingEasyPayState -> renderEasyPayLoadingState()
            is SuccessEasyPayState -> renderEasyPaySuccessState(state)
            is FailEasyPayState -> renderEasyPayFailState(state)
            is SuccessEasyPayFaqState -> renderZayPhoeFaqSuccessState(state)
            is FailEasyPayFaqState -> renderZayPhoeFaqFailState(state)
        }
    }

    private fun renderEasyPayLoadingState() {
        loading.toVisible()
        view_line.toInVisible()
    }

    private fun renderEasyPaySuccessState(easyPayState: SuccessEasyPayState) {
        loading.toGone()
        view_line.toVisible()
        // Triggers the second request, which reports back through the same viewState as a FAQ
        // success or failure state.
        easyPayViewModel.getEasyPayFaqList()

        // The response's inner data list is copied to a mutable list before it replaces the grid's
        // contents.
        rv_category.update(easyPayState.data.data.toMutableList())
    }

    private fun renderEasyPayFailState(state: FailEasyPayState) {
        loading.toGone()

        // The dialog title is passed through uni2zg when isSupportUnicode reports false, so it
        // renders on either kind of device font.
        val easyPayErrTitle = if (MMFontUtils.isSupportUnicode(this)) {
            "အသိပေးချက်"
        } else {
            MMFontUtils.uni2zg("အသိပေးချက်")
        }
        showDialogWithOk(
            easyPayErrTitle,
            state.msg,
            "OK"
        ) {
            it.dismiss()
        }
    }

    private fun renderZayPhoeFaqSuccessState(zayPhoeState: SuccessEasyPayFaqState) {
        rv_faq.update(zayPhoeState.data.data.toMutableList())
    }

    private fun renderZayPhoeFaqFailState(state: FailEasyPayFaqState) {
        loading.toGone()
        // Unlike the category failure, a FAQ failure also reveals layout_linear.
        layout_linear.toVisible()

        val easyPayErrTitle = if (MMFontUtils.isSupportUnicode(this)) {
            "အသိပေးချက်"
        } else {
            MMFontUtils.uni2zg("အသိပေးချက်")
        }
        showDialogWithOk(
            easyPayErrTitle,
            state.msg,
            "OK"
        ) {
            it.dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
        // clear disposes the current subscriptions but leaves the container usable, so later
        // additions after a restart are still tracked.
        compositeDisposable.clear()
    }

    override fun onResume() {
        super.onResume()
        // Refreshed on every resume rather than in onCreate, so the shown balance follows the
        // current shared value each time the screen returns to the foreground, with thousands
        // separators and converted digits.
        tvPresentBalance.text = AppConstants.ZAYPHOE_BALANCE.thousandSeparator().toMMNumber()
    }
}
