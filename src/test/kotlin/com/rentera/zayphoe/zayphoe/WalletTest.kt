/*
 * Tests the wallet screens: the wallet home as the home list opens it, the seller and unknown-shop
 * variants, paged history, top-up and withdraw with their refusals, the FAQ detail, and the
 * home-screen buttons. openWallet() reproduces the home button's path: it sets the shop, type and
 * backend URL on the button, taps the wallet panel, and opens the intent recorded on the host.
 * walletEntries() reads shop s1's transactions of one type from the backend, so a test can check
 * what a request stored.
 */
package com.rentera.zayphoe.zayphoe

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.rentera.retail.activities.MainActivity
import com.rentera.retail.login.confirmEncoding
import com.rentera.zayphoe.ZayPhoeTest
import com.rentera.zayphoe.R
import com.rentera.zayphoe.components.ZayPhoeBalanceButton
import com.rentera.zayphoe.components.ZayPhoeHomeButton
import com.rentera.zayphoe.components.ZayPhoeLoanCareHomeButton
import com.rentera.zayphoe.easypay.activity.EasyPayActivity
import com.rentera.zayphoe.loancare.LoanCareActivity
import com.rentera.zayphoe.utils.AppConstants
import com.rentera.zayphoe.zayphoe.activity.FaqDetailActivity
import com.rentera.zayphoe.zayphoe.activity.ZayPhoeActivity
import com.rentera.zayphoe.zayphoe.activity.ZayPhoeTopupActivity
import com.rentera.zayphoe.zayphoe.activity.ZayPhoeTransactionActivity
import com.rentera.zayphoe.zayphoe.activity.ZayPhoeWithdrawActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The wallet: its home, history, top-up, withdraw, FAQ detail and the home-screen buttons. */
class WalletTest : ZayPhoeTest() {

    /** The wallet as the home list opens it: the home button sets the shop, then its wallet panel is tapped. */
    private fun openWallet(shopId: String = "s1", type: String = "retailshop"): ZayPhoeActivity {
        // The button is built on the host activity, so the tap's intent is recorded on the host's
        // shadow.
        ZayPhoeHomeButton(host).apply {
            setZayPhoeInfo(shopId, type, backend.url)
            // 150000 is the balance the wallet home is expected to keep in AppConstants.
            setZayPhoeWallet(150000.0)
            findViewById<View>(R.id.zayPhoe).performClick()
        }
        return open(shadowOf(host).nextStartedActivity)
    }

    /**
     * Each added row gets its own id, number and date from the loop index, all as Pending top-ups
     * of 1000 for s1.
     */
    private fun addTransactions(count: Int) = repeat(count) {
        addRow("transactions", """{"id":"x$it","no":"TX-9$it","retailshopid":"s1","date":"2026-12-${10 + it}T09:00:00.000Z",
            "amount":1000.0,"type":"topup","status":"Pending","status_mm":"","text":"Topup $it"}""")
    }

    private fun walletEntries(type: String) =
        backend.state.table("transactions").filter { it.get("retailshopid").asString == "s1" && it.get("type").asString == type }

    @Test
    fun walletHomeFromTheHomeListShowsTheLatestTransactionsFaqAndCarePanel() {
        addTransactions(3)
        logIn("09420000001")
        confirmEncoding()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        val home = main.findViewById<RecyclerView>(com.rentera.retail.R.id.rv_main)
        // Scrolling to position 2 makes the home list lay out the row holding the wallet button,
        // so findViewById can reach it.
        home.scrollToPosition(2)
        settle()
        val wallet = home.findViewById<View>(com.rentera.retail.R.id.zayPhoeHomeButton).findViewById<View>(R.id.zayPhoe).let {
            it.performClick()
            open<ZayPhoeActivity>(shadowOf(main).nextStartedActivity)
        }

        // The three added transactions appear on the home, along with two FAQs.
        assertEquals(3, wallet.findViewById<RecyclerView>(R.id.rv_trans).count())
        assertEquals(2, wallet.findViewById<RecyclerView>(R.id.rv_faq).count())
        assertEquals(150000.0, AppConstants.ZAYPHOE_BALANCE, 0.0)
        assertEquals(View.VISIBLE, wallet.visibility(R.id.rlCare))
        assertEquals(View.VISIBLE, wallet.visibility(R.id.layout_zayphoeTopup))
        // A retail shop sees the top-up panel and not the seller panel.
        assertEquals(View.GONE, wallet.visibility(R.id.layout_seller))

        wallet.findViewById<View>(R.id.tvAllTrans).performClick()
        assertEquals(ZayPhoeTransactionActivity::class.java.name, shadowOf(wallet).nextStartedActivity.component!!.className)
        wallet.findViewById<View>(R.id.iv_easypay).performClick()
        assertEquals(EasyPayActivity::class.java.name, shadowOf(wallet).nextStartedActivity.component!!.className)
        wallet.findViewById<RecyclerView>(R.id.rv_faq).row(0).performClick()
        val faq = shadowOf(wallet).nextStartedActivity
        assertEquals(FaqDetailActivity::class.java.name, faq.component!!.className)
        assertEquals("https://example.com/faq/topup", faq.getStringExtra("link"))
    }

    @Test
    fun walletHomeForASellerAndForAnUnknownShop() {
        // A seller type swaps the top-up panel for the seller panel. An unknown shop id leaves a
        // dialog showing and layout_linear visible.
        val wallet = openWallet(shopId = "nobody", type = "seller")

        assertEquals(View.VISIBLE, wallet.visibility(R.id.layout_seller))
        assertEquals(View.GONE, wallet.visibility(R.id.layout_zayphoeTopup))
        assertTrue(latestDialog()!!.isShowing)
        assertEquals(View.VISIBLE, wallet.visibility(R.id.layout_linear))
    }

    @Test
    fun historyLoadsPageAfterPageUntilTheEnd() {
        // Ten added rows plus s1's own rows make the 12 that the shared paging check expects.
        addTransactions(10)
        val history = openWallet().openFrom<ZayPhoeTransactionActivity>(R.id.tvAllTrans)
        assertLoadsPageAfterPage(history, history.findViewById(R.id.rv_trans))
        // After the last empty page, a Snackbar is expected somewhere in the history layout.
        assertTrue(snackbarShown(history.findViewById(R.id.layoutAllTransaction)))
    }

    /**
     * Walks the view tree and matches on class name, so any Snackbar layout class counts.
     */
    private fun snackbarShown(view: View): Boolean =
        view.javaClass.name.contains("Snackbar") || (view is ViewGroup && (0 until view.childCount).any { snackbarShown(view.getChildAt(it)) })

    @Test
    fun topupOfAPresetAmountIsRequested() {
        val topup = openWallet().openFrom<ZayPhoeTopupActivity>(R.id.layout_zayphoeTopup)
        val presets = topup.findViewById<RecyclerView>(R.id.rv_topup)
        // Three preset amounts and a custom-amount row at position 3.
        assertEquals(4, presets.count())

        presets.row(1).performClick()
        confirmDialog()

        // Preset row 1 stores a 30000 top-up, left Pending until it is processed.
        assertEquals(30000.0, walletEntries("topup").last().get("amount").asDouble, 0.0)
        assertEquals("Pending", walletEntries("topup").last().get("status").asString)
        assertTrue(topup.isFinishing)
        // On success, the screen finishes and leaves a non-empty toast.
        assertTrue(ShadowToast.getTextOfLatestToast().isNotEmpty())
    }

    @Test
    fun topupRefusesAnEmptyOrZeroAmount() {
        signIn()
        val topup = open<ZayPhoeTopupActivity>(Intent(host, ZayPhoeTopupActivity::class.java))
        val before = walletEntries("topup").size
        topup.findViewById<RecyclerView>(R.id.rv_topup).row(3).performClick()
        // The last row reveals the custom amount field.
        assertEquals(View.VISIBLE, topup.visibility(R.id.layout_customAmount))

        topup.findViewById<Button>(R.id.btn_topup).performClick()
        // With an empty amount, no dialog appears at all.
        assertNull(latestDialog())

        topup.findViewById<EditText>(R.id.et_amount).setText("0")
        topup.findViewById<Button>(R.id.btn_topup).performClick()
        // Zero passes the first check and reaches the confirm dialog. After confirming, another
        // dialog shows, nothing is stored and the screen stays open.
        confirmDialog()
        assertTrue(latestDialog()!!.isShowing)
        assertEquals(before, walletEntries("topup").size)
        assertFalse(topup.isFinishing)
    }

    @Test
    fun withdrawOfATypedAmountIsRequestedAndTooMuchIsRefused() {
        // Only the seller variant offers the withdraw panel.
        val withdraw = openWallet(type = "seller").openFrom<ZayPhoeWithdrawActivity>(R.id.layout_zayphoeWithdraw)
        withdraw.findViewById<RecyclerView>(R.id.rv_topup).row(3).performClick()
        val amount = withdraw.findViewById<EditText>(R.id.et_amount)

        amount.setText("999999")
        withdraw.findViewById<View>(R.id.btn_withdraw).performClick()
        // 999999 exceeds the wallet balance, so after confirming, the refusal dialog replaces the
        // request.
        confirmDialog()
        val refusal = latestDialog() as AlertDialog
        assertTrue(refusal.isShowing)
        assertEquals("Not enough balance in the wallet.", refusal.findViewById<TextView>(android.R.id.message)!!.text.toString())
        refusal.getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        amount.setText("20000")
        withdraw.findViewById<View>(R.id.btn_withdraw).performClick()
        confirmDialog()
        // A withdraw is stored as a negative amount, so 20000 becomes -20000.
        assertEquals(-20000.0, walletEntries("withdraw").last().get("amount").asDouble, 0.0)
        assertTrue(withdraw.isFinishing)
    }

    @Test
    fun faqDetailOpensALinkOrShowsText() {
        // A link extra that is a URL is loaded with loadUrl, and the title extra fills the toolbar
        // title.
        val link = Robolectric.buildActivity(FaqDetailActivity::class.java, Intent(host, FaqDetailActivity::class.java)
            .putExtra("link", "https://example.com/faq/topup").putExtra("title", "FAQ")).setup().get()
        assertEquals("https://example.com/faq/topup", shadowOf(link.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        assertEquals("FAQ", link.findViewById<TextView>(R.id.tvTitle).text.toString())

        val text = Robolectric.buildActivity(FaqDetailActivity::class.java, Intent(host, FaqDetailActivity::class.java)
            .putExtra("link", "<p>Tap Top up.</p>")).setup().get()
        // Text that is not a URL is loaded as HTML data through loadDataWithBaseURL.
        assertEquals("<p>Tap Top up.</p>", shadowOf(text.findViewById<WebView>(R.id.webView)).lastLoadDataWithBaseURL.data)
    }

    @Test
    fun homeButtonsOpenTheirScreens() {
        // These buttons start their screens even without any shop info set on them.
        ZayPhoeHomeButton(host).findViewById<View>(R.id.eastPay).performClick()
        assertEquals(EasyPayActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)

        ZayPhoeBalanceButton(host).findViewById<View>(R.id.layout_zayPhoeBalance).performClick()
        assertEquals(ZayPhoeActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)

        val care = ZayPhoeLoanCareHomeButton(host)
        // With only a wallet amount, the plain loan care panel shows.
        care.setZayPhoeWallet(1000.0)
        assertEquals(View.VISIBLE, care.findViewById<View>(R.id.loanCare).visibility)
        assertEquals(View.GONE, care.findViewById<View>(R.id.loanCareWithAmount).visibility)
        // A care amount switches to the panel with the amount and stores it in CARE_BALANCE.
        care.setZayPhoeWallet(1000.0, 250000.0)
        assertEquals(View.GONE, care.findViewById<View>(R.id.loanCare).visibility)
        assertEquals(250000.0, AppConstants.CARE_BALANCE, 0.0)
        care.findViewById<View>(R.id.loanCareWithAmount).performClick()
        assertEquals(LoanCareActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }
}
