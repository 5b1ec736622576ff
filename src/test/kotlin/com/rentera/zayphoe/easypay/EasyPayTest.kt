/*
 * Exercises the EasyPay screens against the test backend. It covers the category and FAQ lists, a
 * category's billers, the biller detail's steps (form, enquiry, confirm dialog, result), every
 * field kind a biller format can declare, the CanalPlus card check, and copying a PIN from the
 * history detail. Category and biller rows are read from the backend tables and turned into model
 * objects with Gson, so the detail screen receives the same kind of object a list tap would pass.
 * step() returns whichever fragment currently fills fragment_easypay, and view() searches only
 * inside that fragment, so each lookup follows the step changes.
 */
package com.rentera.zayphoe.easypay

import android.Manifest
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.rentera.zayphoe.R
import com.rentera.zayphoe.ZayPhoeTest
import com.rentera.zayphoe.easypay.activity.EasyPayActivity
import com.rentera.zayphoe.easypay.activity.EasyPayBillerActivity
import com.rentera.zayphoe.easypay.activity.EasyPayBillerDetailActivity
import com.rentera.zayphoe.easypay.activity.EasyPayHistoryActivity
import com.rentera.zayphoe.easypay.fragment.CanalPlusFragment
import com.rentera.zayphoe.easypay.fragment.ResultFragment
import com.rentera.zayphoe.easypay.fragment.StepOneFragment
import com.rentera.zayphoe.easypay.fragment.StepTwoFragment
import com.rentera.zayphoe.model.response.EasyPayBillerResponse.EasyPayBiller
import com.rentera.zayphoe.model.response.EasyPayCategoryResponse.EasyPayCategory
import com.rentera.zayphoe.utils.AppConstants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** EasyPay: categories, billers, paying a bill through the biller's form, and the purchase history. */
class EasyPayTest : ZayPhoeTest() {

    /**
     * Categories are matched on "Code" and billers on "code", the keys as each backend table
     * stores them. first throws if no row matches.
     */
    private fun category(code: String) = Gson().fromJson(
        backend.state.table("easypay_categories").first { it.get("Code").asString == code }, EasyPayCategory::class.java)

    private fun biller(code: String) = Gson().fromJson(
        backend.state.table("billers").first { it.get("code").asString == code }, EasyPayBiller::class.java)

    private fun openBiller(category: String, biller: String): EasyPayBillerDetailActivity =
        open(EasyPayBillerDetailActivity.newIntent(host, category(category), biller(biller)))

    /**
     * The detail screen swaps fragments in this container for each step. The !! fails the test if
     * no step is shown.
     */
    private fun EasyPayBillerDetailActivity.step() = supportFragmentManager.findFragmentById(R.id.fragment_easypay)!!
    private fun EasyPayBillerDetailActivity.view(id: Int) = step().requireView().findViewById<View>(id)

    /**
     * Reads shop s1's balance straight from the backend state, so the tests see what a payment
     * actually debited.
     */
    private fun wallet() = backend.state.find("shops", "s1")!!.get("wallet_amount").asDouble

    @Test
    fun categoriesAndFaqOpenTheBillersOfACategory() {
        signIn()
        val easyPay = open<EasyPayActivity>(EasyPayActivity.newIntent(host))
        val categories = easyPay.findViewById<RecyclerView>(R.id.rv_category)
        // The backend holds three categories and two FAQs.
        assertEquals(3, categories.count())
        assertEquals(2, easyPay.findViewById<RecyclerView>(R.id.rv_faq).count())

        categories.row(0).performClick()
        // The tap only records an intent under Robolectric, so the test opens it itself and waits
        // for the billers to load.
        val billers = open<EasyPayBillerActivity>(shadowOf(easyPay).nextStartedActivity)
        assertEquals("ဖုန်းငွေဖြည့်", billers.findViewById<TextView>(R.id.tvTitle).text.toString())
        val list = billers.findViewById<RecyclerView>(R.id.rv_biller)
        assertEquals(1, list.count())
        list.row(0).performClick()
        val detail = shadowOf(billers).nextStartedActivity
        assertEquals(EasyPayBillerDetailActivity::class.java.name, detail.component!!.className)
        // The biller reaches the detail screen as a Serializable extra named "biller".
        assertEquals("MPT", (detail.getSerializableExtra("biller") as EasyPayBiller).code)
    }

    @Test
    fun aBillIsPaidThroughEnquiryConfirmAndResult() {
        signIn()
        val pay = openBiller("Telecom", "MPT")
        assertTrue(pay.step() is StepOneFragment)
        // The phone field is the first EditText in the form, and it starts prefilled with "09".
        val phone = find(pay.view(R.id.linearLayout), EditText::class.java)!!
        assertEquals("09", phone.text.toString())
        phone.setText("0912345678")
        (pay.view(R.id.rv_easypayProduct) as RecyclerView).row(1).performClick()
        // Submit sends the enquiry, and settle() waits until its answer has moved the screen to
        // step two.
        pay.view(R.id.btn_submit).performClick()
        settle()
        assertTrue(pay.step() is StepTwoFragment)

        // On step two, submit asks for confirmation. confirmDialog() presses the positive button
        // and waits for the payment.
        pay.view(R.id.btn_submit).performClick()
        confirmDialog()
        assertTrue(pay.step() is ResultFragment)
        // Compared with the untouched 150000 checked in the next test, the payment of product row
        // 1 took 3000, and the cached balance in AppConstants follows the backend.
        assertEquals(147000.0, wallet(), 0.0)
        assertEquals(147000.0, AppConstants.ZAYPHOE_BALANCE, 0.0)
        // On the result step, the same button closes the screen.
        pay.view(R.id.btn_submit).performClick()
        assertTrue(pay.isFinishing)
    }

    /** The first view of this type in the tree under view. */
    private fun <T : View> find(view: View, type: Class<T>): T? = when {
        // Checks the view itself first and then recurses into the children in order, so the match
        // returned is the first one in a depth-first walk.
        type.isInstance(view) -> type.cast(view)
        // mapNotNull is lazy over the sequence, so the search stops at the first child subtree
        // that contains a match.
        view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it), type) }.firstOrNull()
        else -> null
    }

    @Test
    fun aFormWithoutItsFieldOrProductIsNotSent() {
        signIn()
        val pay = openBiller("Telecom", "MPT")
        // With only the "09" prefix, submit stays on step one and shows the phone toast.
        pay.view(R.id.btn_submit).performClick()
        settle()
        assertTrue(pay.step() is StepOneFragment)
        assertEquals("Please enter a valid phone number.", ShadowToast.getTextOfLatestToast())

        find(pay.view(R.id.linearLayout), EditText::class.java)!!.setText("0912345678")
        pay.view(R.id.btn_submit).performClick()
        settle()
        assertTrue(pay.step() is StepOneFragment)
        // With a phone number but no product chosen, a second toast asks for an amount.
        assertEquals("Please select amount..", ShadowToast.getTextOfLatestToast())
        // Neither rejected submit debited the wallet.
        assertEquals(150000.0, wallet(), 0.0)
    }

    @Test
    fun everyKindOfFieldSendsItsValue() {
        // This biller declares one field of each kind: an edit field for Phone, a select for Zone
        // and a radio for Kind. Each has a value and label per option, so the test can tell which
        // of the two gets sent.
        addRow("billers", """{"code":"Power","name":"Power bill","category":"Telecom",
            "BannerURL":"","active":1,"format":{"submit":{"type":"enquiry","text":"Next","step":null},"products":[{"code":"P1",
            "description":"Bill","billingAmount":"2000","Transactionamount":2000,"PartnerAmount":2000.0}],"fields":[
            {"type":"edit","key":"Phone","title":"Phone","keyboard":"phone","errmsg":"Phone?"},
            {"type":"select","key":"Zone","title":"Zone","data":[{"value":"Z1","label":"North"},{"value":"Z2","label":"South"}]},
            {"type":"radio","key":"Kind","title":"Kind","data":[{"value":"home","label":"Home"},{"value":"shop","label":"Shop"}]}]}}""")
        signIn()
        // With contacts permission granted, the contact icon is expected to start a pick activity
        // directly, which the test checks below.
        shadowOf(host.application).grantPermissions(Manifest.permission.READ_CONTACTS)
        val pay = openBiller("Telecom", "Power")
        val form = pay.view(R.id.linearLayout) as ViewGroup
        // The form holds one child per declared field, in the order the format lists them.
        assertEquals(3, form.childCount)
        form.getChildAt(0).findViewById<View>(R.id.iv_contact).performClick()
        assertEquals(Intent.ACTION_PICK, shadowOf(pay).nextStartedActivityForResult.intent.action)

        find(form.getChildAt(0), EditText::class.java)!!.setText("0912345678")
        (form.getChildAt(1) as ViewGroup).let { find(it, Spinner::class.java)!!.setSelection(1) }
        // rb_right is the second radio option, so Kind should send "shop".
        form.getChildAt(2).findViewById<RadioButton>(R.id.rb_right).isChecked = true
        (pay.view(R.id.rv_easypayProduct) as RecyclerView).row(0).performClick()
        pay.view(R.id.btn_submit).performClick()
        settle()

        // Step two lists what was sent as title and value rows, collected here into a map keyed by
        // field title.
        val sent = (pay.view(R.id.rv_selectedInfo) as RecyclerView).let { list ->
            (0 until list.count()).map { list.row(it) }.associate {
                it.findViewById<TextView>(R.id.txt_title).text.toString() to it.findViewById<TextView>(R.id.txt_value).text.toString() }
        }
        // Spinner position 1 is the South option, and the value "Z2" is sent rather than its
        // label.
        assertEquals("Z2", sent["Zone"])
        assertEquals("shop", sent["Kind"])
        assertEquals("0912345678", sent["Phone"])
    }

    @Test
    fun canalPlusChecksTheCardThenSellsAPackage() {
        signIn()
        // The CanalPlus biller starts on its own card fragment. A submit with an empty card number
        // leaves it there.
        val pay = openBiller("TV", "CanalPlus")
        assertTrue(pay.step() is CanalPlusFragment)
        pay.view(R.id.btn_submit).performClick()
        settle()
        assertTrue(pay.step() is CanalPlusFragment)

        (pay.view(R.id.et_cardNumber) as EditText).setText("12345678")
        pay.view(R.id.btn_submit).performClick()
        settle()
        // After the card is checked, the product step follows, and tapping a product goes straight
        // to the confirm dialog with no submit.
        assertTrue(pay.step() is StepOneFragment)
        (pay.view(R.id.rv_easypayProduct) as RecyclerView).row(0).performClick()
        confirmDialog()
        assertTrue(pay.step() is ResultFragment)
        // This package took 9900 from the starting 150000.
        assertEquals(140100.0, wallet(), 0.0)
    }

    @Test
    fun historyListsAPurchaseAndItsDetailCopiesThePin() {
        signIn()
        // Buying a game card is what puts a purchase with a PIN into the history.
        val pay = openBiller("Game", "GameCard")
        (pay.view(R.id.rv_easypayProduct) as RecyclerView).row(0).performClick()
        confirmDialog()

        val history = open<EasyPayHistoryActivity>(EasyPayHistoryActivity.newIntent(host))
        val list = history.findViewById<RecyclerView>(R.id.rv_trans)
        assertEquals(1, list.count())
        list.row(0).performClick()
        // The detail screen is opened as a plain Activity, since only its views are inspected.
        val detail = open<android.app.Activity>(shadowOf(history).nextStartedActivity)
        assertEquals("Game card", detail.findViewById<TextView>(R.id.tv_billerName).text.toString())
        // For this purchase, the copy group and the manual description are both shown.
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.layout_copygroup).visibility)
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.txt_manualDesc).visibility)
        val pin = detail.findViewById<TextView>(R.id.tvData).text.toString()
        detail.findViewById<View>(R.id.layout_copy).performClick()
        val clipboard = detail.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Tapping copy puts exactly the displayed PIN text on the clipboard as the first item.
        assertEquals(pin, clipboard.primaryClip!!.getItemAt(0).text.toString())
    }
}
