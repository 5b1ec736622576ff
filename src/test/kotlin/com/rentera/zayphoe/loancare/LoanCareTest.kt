/*
 * Tests the loan care screens for shop s1, which has an approved loan, shop s2, which has none,
 * and shop s4, whose loan is added as Pending. It also covers the application progress screen and
 * the paged credit log. Each test sets the shop with signIn() and opens the screen from the host,
 * and settle() waits for the backend answers to be shown.
 */
package com.rentera.zayphoe.loancare

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rentera.zayphoe.R
import com.rentera.zayphoe.ZayPhoeTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Loan care: the care amount, repayment and credit log of an approved loan, and the application's progress. */
class LoanCareTest : ZayPhoeTest() {

    @Test
    fun anApprovedLoanShowsItsCareAndItsRepaymentIsRequested() {
        signIn()
        val care = open<LoanCareActivity>(LoanCareActivity.newIntent(host))

        assertEquals(View.VISIBLE, care.visibility(R.id.toolbar_amount))
        assertEquals(View.VISIBLE, care.visibility(R.id.btn_requestRepayment))
        // The return amount must appear as rendered text, so no raw bold tag may remain in it.
        assertFalse(care.findViewById<TextView>(R.id.tv_loanReturnAmount).text.contains("<b>"))
        // Shop s1's loan comes with three credit log rows and two FAQs in the backend.
        assertEquals(3, care.findViewById<RecyclerView>(R.id.rv_trans).count())
        assertEquals(2, care.findViewById<RecyclerView>(R.id.rv_faq).count())
        // Tapping the info header reveals the loan information list, which has five rows.
        care.findViewById<View>(R.id.layout_loanDetailInfo).performClick()
        settle()
        assertEquals(View.VISIBLE, care.visibility(R.id.rv_loanInformation))
        assertEquals(5, care.findViewById<RecyclerView>(R.id.rv_loanInformation).count())

        care.findViewById<View>(R.id.btn_requestRepayment).performClick()
        // After confirming, the backend's repayment r1 is marked "Request", and a further dialog
        // is left showing.
        confirmDialog()
        assertEquals("Request", backend.state.find("repayments", "r1")!!.get("status").asString)
        assertTrue(latestDialog()!!.isShowing)
    }

    @Test
    fun withoutAnApprovedLoanTheScreenLeadsToTheProgress() {
        // Without a loan, the screen uses the simple toolbar, hides the progress link and shows
        // the no-transactions text.
        signIn("s2")
        val none = open<LoanCareActivity>(LoanCareActivity.newIntent(host))
        assertEquals(View.VISIBLE, none.visibility(R.id.toolbar_simple))
        assertEquals(View.GONE, none.visibility(R.id.layout_goLoanProgress))
        assertEquals(View.VISIBLE, none.visibility(R.id.txt_noTrans))

        // The Pending loan belongs to s4, so signing in as s4 shows the progress link instead of
        // the amount toolbar.
        addRow("loans", """{"id":"L9","applierid":"s4","status":"Pending","createddate":"2026-12-01T09:00:00.000Z","care_amount":0,
            "used_care_amount":0,"total_month":0,"approved_date":"","repay_amount":"0","left_month":0}""")
        signIn("s4")
        val pending = open<LoanCareActivity>(LoanCareActivity.newIntent(host))
        assertEquals(View.VISIBLE, pending.visibility(R.id.layout_goLoanProgress))
        assertEquals(View.GONE, pending.visibility(R.id.toolbar_amount))
        val progress = pending.openFrom<LoanApplyProgressActivity>(R.id.layout_goLoanProgress)
        assertEquals("Pending", progress.findViewById<TextView>(R.id.tvLoanStatus).text.toString())
    }

    @Test
    fun progressWithoutAnApplicationSaysSo() {
        signIn("s2")
        val progress = open<LoanApplyProgressActivity>(LoanApplyProgressActivity.newIntent(host))
        // With no application, the progress screen shows the wallet_no_loan string.
        assertEquals(progress.getString(R.string.wallet_no_loan), progress.findViewById<TextView>(R.id.tvLoanStatus).text.toString())
    }

    @Test
    fun creditLogLoadsPageAfterPage() {
        // Nine added rows plus s1's three make 12, which the shared check expects: 10 on the first
        // page, then 2 more, then none.
        repeat(9) {
            addRow("credit_logs", """{"id":"x$it","applierid":"s1","loanid":"L1","transaction_amount":"1000","type":"order",
                "transaction_code":"ORD-9$it","createdAt":"2026-12-${10 + it}T09:00:00.000Z"}""")
        }
        signIn()
        val log = open<LoanCareActivity>(LoanCareActivity.newIntent(host)).openFrom<LoanCreditLogActivity>(R.id.tvAllTrans)
        assertLoadsPageAfterPage(log, log.findViewById(R.id.rv_trans))
    }
}
