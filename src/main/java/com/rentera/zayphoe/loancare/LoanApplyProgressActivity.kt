/*
 * On each resume, asks LoanCareViewModel for the loan status and turns the states it emits into a
 * loading indicator, the status text or an error dialog. Observation starts in onCreate, before
 * the first onResume, so the first request's states reach render.
 */
package com.rentera.zayphoe.loancare

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.rentera.shared.utils.MMFontUtils
import com.rentera.shared.utils.showDialogWithOk
import com.rentera.shared.utils.toGone
import com.rentera.shared.utils.toVisible
import com.rentera.zayphoe.R
import com.rentera.zayphoe.loancare.viewmodel.LoanCareViewModel
import com.rentera.zayphoe.loancare.viewmodel.LoanCareViewState
import kotlinx.android.synthetic.main.activity_loan_apply_progress.*
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Progress of the care-loan application: the status of the latest loan, as getLoanStatus fetches
 * it each time the screen comes back.
 */
class LoanApplyProgressActivity : AppCompatActivity() {

    /**
     * Koin creates it lazily, scoped to this activity, so it lives through configuration changes.
     */
    private val loanCareViewModel by viewModel<LoanCareViewModel>()

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, LoanApplyProgressActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_loan_apply_progress)

        ezBackViewNoti.onClickGoBack { finish() }
        // With this activity as owner, states arrive only while it is started.
        loanCareViewModel.viewState.observe(this) { render(it) }
    }

    private fun render(state: LoanCareViewState) {
        // Any state other than these three is ignored.
        when (state) {
            is LoanCareViewState.LoadingLoanStatusState -> loading.toVisible()
            is LoanCareViewState.SuccessLoanStatusState -> {
                loading.toGone()
                // A null data or a null loanProgress both lead to the no-loan text.
                val loanProgress = state.data.data?.loanProgress
                if (loanProgress == null) {
                    tvLoanStatus.text = getString(R.string.wallet_no_loan)
                } else {
                    tvLoanStatus.text = loanProgress.loan_status
                }
            }
            is LoanCareViewState.FailLoanStatusState -> {
                loading.toGone()
                // Only the title is converted to Zawgyi when Unicode is unsupported; the message
                // is shown as the state holds it, and OK just closes the dialog.
                showDialogWithOk(
                    if (MMFontUtils.isSupportUnicode(this)) "အသိပေးချက်" else MMFontUtils.uni2zg("အသိပေးချက်"),
                    state.msg,
                    "OK"
                ) { it.dismiss() }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Fetching here rather than in onCreate refreshes the status whenever the user comes back
        // from another screen.
        loanCareViewModel.getLoanStatus()
    }
}
