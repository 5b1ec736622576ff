/*
 * Runs a bill payment flow, in several steps, for one biller from one category, both taken from
 * the launching Intent. onCreate reads them, fills the toolbar, then either shows
 * CanalPlusFragment at once or asks BillerDetailViewModel for the request format. Each view state
 * then passes through render, which toggles the loading view and either swaps the fragment in
 * fragment_easypay or shows an error dialog. Fragments report back through
 * FragmentSubmittedListener, where the request is stamped with the biller and category and sent to
 * an inquiry or confirm call; confirm calls wait for a confirmation dialog.
 */
package com.rentera.zayphoe.easypay.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.google.gson.Gson
import com.rentera.shared.utils.load
import com.rentera.shared.utils.showDialogWithOk
import com.rentera.shared.utils.showDialogWithOkAndCancel
import com.rentera.shared.utils.toGone
import com.rentera.shared.utils.toVisible
import com.rentera.shared.utils.toast
import com.rentera.shared.utils.MMFontUtils
import com.rentera.zayphoe.R
import com.rentera.zayphoe.base.RetailBaseActivity
import com.rentera.zayphoe.easypay.dynamicfield.FragmentSubmittedListener
import com.rentera.zayphoe.easypay.fragment.CanalPlusFragment
import com.rentera.zayphoe.easypay.fragment.ResultFragment
import com.rentera.zayphoe.easypay.fragment.StepOneFragment
import com.rentera.zayphoe.easypay.fragment.StepTwoFragment
import com.rentera.zayphoe.easypay.model.BillerRequest
import com.rentera.zayphoe.easypay.model.DynamicUiModel.Submit
import com.rentera.zayphoe.easypay.viewmodel.BillerDetailViewModel
import com.rentera.zayphoe.easypay.viewmodel.BillerDetailViewState
import com.rentera.zayphoe.model.response.EasyPayBillerResponse.EasyPayBiller
import com.rentera.zayphoe.model.response.EasyPayCategoryResponse.EasyPayCategory
import com.rentera.zayphoe.utils.AppConstants

import io.reactivex.disposables.CompositeDisposable


import kotlinx.android.synthetic.main.activity_easypay_biller_detail.*

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * setupUI must run before anything reads easyPayCategory or biller, so onCreate calls it before
 * setUpToolbar and before the biller code check.
 */
class EasyPayBillerDetailActivity : RetailBaseActivity(), FragmentSubmittedListener {

    companion object {
        const val BILLER = "biller"
        const val CATEGORY = "category"

        fun newIntent(
                context: Context,
                category: EasyPayCategory,
                biller: EasyPayBiller
        ): Intent {
            // setupUI reads both back with getSerializableExtra under the same keys.
            return Intent(context, EasyPayBillerDetailActivity::class.java)
                    .putExtra(BILLER, biller)
                    .putExtra(CATEGORY, category)
        }
    }

    /**
     * Both are assigned only in setupUI. Reading either earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var easyPayCategory: EasyPayCategory
    lateinit var biller: EasyPayBiller

    private val billerDetailViewModel by viewModel<BillerDetailViewModel>()
    /**
     * Cleared in onStop with clear rather than dispose, so the same container can still take new
     * disposables after the activity is restarted.
     */
    private val compositeDisposable by inject<CompositeDisposable>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_easypay_biller_detail)
        setupUI()
        setUpToolbar()

        // The CanalPlus biller needs no request format fetched first. The loading view is hidden
        // here because no view state will arrive to hide it.
        if (biller.code == "CanalPlus") {
            loading.toGone()
            setFragment(CanalPlusFragment.newInstance())
        } else {
            // The outcome comes back through the viewState observer registered in setupUI, not
            // through a return value.
            billerDetailViewModel.getEasyPayRequestFormat(biller.code)
        }
    }


    private fun setupUI() {

        // Launch through newIntent. If either extra is missing, the cast to a non-null type fails
        // and the activity crashes during onCreate.
        easyPayCategory = intent!!.getSerializableExtra(CATEGORY) as EasyPayCategory
        biller = intent!!.getSerializableExtra(BILLER) as EasyPayBiller

        // Using the activity as lifecycle owner means render runs only while the activity is at
        // least started, and the observer is dropped on destroy.
        billerDetailViewModel.viewState.observe(this, Observer { render(it) })
    }

    private fun setUpToolbar() {
        ezBackViewNoti.onClickGoBack {
            finish()
        }

        ivStartLogo.load(AppConstants.IMAGE_URL + easyPayCategory.bannerURL)
        ivLogo.load(AppConstants.IMAGE_URL + biller.bannerURL)

        // Prefers the Myanmar name and falls back to the plain name when it is null or empty. For
        // example, name_MM = "" shows name.
        if (easyPayCategory.name_MM != null && easyPayCategory.name_MM != "") {
            tvToolbarTitle.text = easyPayCategory.name_MM
        } else {
            tvToolbarTitle.text = easyPayCategory.name
        }

        if (biller.name_mm != null && biller.name_mm != "") {
            tvTitle.text = biller.name_mm
        } else {
            tvTitle.text = biller.name
        }
    }

    private fun render(state: BillerDetailViewState) {
        // LoadingCanalPlusState shares the step-one loading renderer, because both only show the
        // loading view.
        when (state) {
            is BillerDetailViewState.LoadingStepOneState -> renderStepOneLoadingState()
            is BillerDetailViewState.SuccessStepOneState -> renderStepOneSuccessState(state)
            is BillerDetailViewState.FailStepOneState -> renderStepOneFailState(state)

            is BillerDetailViewState.LoadingStepTwoState -> renderStepTwoLoadingState()
            is BillerDetailViewState.SuccessStepTwoState -> renderStepTwoSuccessState(state)
            is BillerDetailViewState.FailStepTwoState -> renderStepTwoFailState(state)

            is BillerDetailViewState.LoadingResultState -> renderResultLoadingState()
            is BillerDetailViewState.SuccessResultState -> renderResultSuccessState(state)
            is BillerDetailViewState.FailResultState -> renderResultFailState(state)

            is BillerDetailViewState.LoadingCanalPlusState -> renderStepOneLoadingState()
            is BillerDetailViewState.SuccessCanalPlusState -> renderCanalPlusSuccessState(state)
            is BillerDetailViewState.FailCanalPlusState -> renderCanalPlusFailState(state)
        }
    }

    private fun renderStepOneLoadingState() {
        loading.toVisible()
    }

    private fun renderStepOneSuccessState(state: BillerDetailViewState.SuccessStepOneState) {
        loading.toGone()

        // If data is null, no fragment is set. The loading view stays hidden and the current
        // fragment remains on screen.
        val field = state.data.data

        if (field != null) {
            setFragment(StepOneFragment.newInstance(field))
        }
    }

    private fun renderStepOneFailState(state: BillerDetailViewState.FailStepOneState) {
        loading.toGone()
        // The title text is shown as is when MMFontUtils.isSupportUnicode reports support for this
        // activity. Otherwise it first goes through MMFontUtils.uni2zg. The same pattern repeats
        // in each fail renderer.
        showDialogWithOk(
                if (MMFontUtils.isSupportUnicode(this@EasyPayBillerDetailActivity)) "အသိပေးချက်" else MMFontUtils.uni2zg("အသိပေးချက်"),
                state.msg,
                "OK"
        ) {
            // Dismissing is the only action, so the user stays on the current step and can
            // resubmit.
            it.dismiss()
        }
    }

    private fun renderStepTwoLoadingState() {
        loading.toVisible()
    }

    private fun renderStepTwoSuccessState(state: BillerDetailViewState.SuccessStepTwoState) {
        loading.toGone()

        val field = state.data.data

        if (field != null) {
            // Step two replaces step one in the same container, so step one's fragment is
            // discarded.
            setFragment(StepTwoFragment.newInstance(field))
        }
    }

    private fun renderStepTwoFailState(state: BillerDetailViewState.FailStepTwoState) {
        loading.toGone()
        showDialogWithOk(
                if (MMFontUtils.isSupportUnicode(this@EasyPayBillerDetailActivity)) "အသိပေးချက်" else MMFontUtils.uni2zg("အသိပေးချက်"),
                state.msg,
                "OK"
        ) {
            it.dismiss()
        }
    }

    private fun renderResultLoadingState() {
        loading.toVisible()
    }

    private fun renderResultSuccessState(state: BillerDetailViewState.SuccessResultState) {
        loading.toGone()

        // A null result ends here with only the loading view hidden. No balance update and no
        // toast happen.
        if (state.data.data == null) return
        // AppConstants.ZAYPHOE_BALANCE is shared app-wide state. It is written before the result
        // fragment is shown, so other screens reading it see the new wallet amount.
        AppConstants.ZAYPHOE_BALANCE = state.data.data!!.wallet_amount

        setFragment(ResultFragment.newInstance(state.data.data!!))
        // The toast appears after the transaction replaced the fragment, alongside the result
        // fragment.
        toast("\u101c\u103d\u101a\u103a\u1000\u1030\u1015\u1031\u1038\u1001\u103b\u1012\u1005\u103a\u1002\u103b\u1005\u103a\u1010\u101a\u103a \u101d\u1014\u103a\u1006\u1031\u102c\u1004\u103a\u1019\u103e\u102f\u1021\u102c\u1038 \u1021\u1031\u102c\u1004\u103a\u1019\u103c\u1004\u103a\u1005\u103d\u102c\u101d\u101a\u103a\u101a\u1030\u1015\u103c\u102e\u1038\u1015\u102b\u1015\u103c\u102e\u104b")
    }

    private fun renderResultFailState(state: BillerDetailViewState.FailResultState) {
        loading.toGone()
        showDialogWithOk(
                if (MMFontUtils.isSupportUnicode(this@EasyPayBillerDetailActivity)) "အသိပေးချက်" else MMFontUtils.uni2zg("အသိပေးချက်"),
                state.msg,
                "OK"
        ) {
            it.dismiss()
        }
    }

    private fun renderCanalPlusLoadingState() {
        loading.toVisible()
    }

    private fun renderCanalPlusSuccessState(state: BillerDetailViewState.SuccessCanalPlusState) {
        loading.toGone()

        val field = state.data.data

        if (field != null) {
            // A CanalPlus success reuses StepOneFragment, so the CanalPlus form feeds into the
            // same dynamic field screen as the generic step one.
            setFragment(StepOneFragment.newInstance(field))
        }
    }

    private fun renderCanalPlusFailState(state: BillerDetailViewState.FailCanalPlusState) {
        loading.toGone()
        showDialogWithOk(
                if (MMFontUtils.isSupportUnicode(this@EasyPayBillerDetailActivity)) "အသိပေးချက်" else MMFontUtils.uni2zg("အသိပေးချက်"),
                state.msg,
                "OK"
        ) {
            it.dismiss()
        }
    }

    override fun onStop() {
        super.onStop()
        compositeDisposable.clear()
    }

    private fun setFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().let {
            // replace is committed without addToBackStack, so the system back button leaves the
            // activity instead of returning to a previous step. Returning to the CanalPlus form
            // goes through onFragmentBack.
            it.replace(R.id.fragment_easypay, fragment)
            it.commit()
        }
    }

    override fun onFragmentSubmittedWithValidBody(billerRequest: BillerRequest, submit: Submit?) {
        // Biller and category come from the intent, so fragments need not fill these fields
        // themselves. Any values they set are overwritten.
        billerRequest.billerCode = biller.code
        billerRequest.billerName = biller.name
        billerRequest.categoryName = easyPayCategory.name
        Log.d("requestbody", "biller=${billerRequest.billerCode}")
        // Routing works as follows. A null submit goes to the CanalPlus inquiry. A submit of type
        // "final" confirms after the dialog, and any other type runs an inquiry. For example, type
        // "final" with step 2 leads to confirmBillerCanalPlus, while step null with another type
        // leads to inquiryBillerTransaciton.
        if (submit != null) {
            // step 2 belongs to the CanalPlus flow
            if (submit.type == "final") {
                // A null step counts the same as any step other than 2 and goes to the generic
                // biller transaction.
                if (submit.step == null || submit.step != 2) {
                    ConfrimDialog {

                        billerDetailViewModel.confirmBillerTransaciton(billerRequest)
                    }
                } else {
                    ConfrimDialog {

                        billerDetailViewModel.confirmBillerCanalPlus(billerRequest)
                    }
                }


            } else {
                // Inquiries go straight to the view model without a confirmation dialog.
                if (submit.step == null || submit.step != 2) {
                    billerDetailViewModel.inquiryBillerTransaciton(billerRequest)
                } else {
                    billerDetailViewModel.inquiryBillerCanalPlus(billerRequest)
                }
            }
        } else {

            billerDetailViewModel.inquiryBillerCanalPlus(billerRequest)

        }

    }

    override fun onFragmentBack() {

        // A new CanalPlusFragment is built whichever fragment called back, so any input in the
        // previous form is lost.
        setFragment(CanalPlusFragment.newInstance())
    }

    /**
     * Only the positive button runs confirmFun, after the dialog is dismissed. Cancel dismisses
     * and sends nothing. The font check here uses applicationContext. Only the title and message
     * go through uni2zg, while the two button labels are always passed as written.
     */
    fun ConfrimDialog(confirmFun: () -> Unit) {
        showDialogWithOkAndCancel(
                if (MMFontUtils.isSupportUnicode(applicationContext))
                    "သတိပေးချက်"
                else
                    MMFontUtils.uni2zg("သတိပေးချက်")
                ,
                if (MMFontUtils.isSupportUnicode(applicationContext))
                    "ရွေးချယ်ထားသော Digital Product အားဝယ်ယူရန် သေချာပါသလား"
                else
                    MMFontUtils.uni2zg("ရွေးချယ်ထားသော Digital Product အားဝယ်ယူရန် သေချာပါသလား")
                ,
                "သေချာပါသည်",
                "မလုပ်တော့ပါ",
                {
                    it.dismiss()
                    confirmFun.invoke()
                },
                {
                    it.dismiss()

                }
        )

    }
}
