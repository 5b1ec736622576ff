/*
 * Drives the loan application form against the backend's state. open logs a shop in and waits for
 * the home regions to load. fillAll then completes the text fields, dates, address spinners,
 * photos and confirmation boxes in that order. The tests submit through the confirmation dialog
 * and read what the backend stored. Other tests cover reaching the form from home, a refusal while
 * a loan is pending, validation that stops field by field, township spinners that stay
 * independent, and the back handling of the terms page.
 */
package com.rentera.retail.loanform

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.gson.JsonObject
import com.rentera.retail.AppTest
import com.rentera.retail.R
import com.rentera.retail.activities.MainActivity
import com.rentera.retail.login.confirmEncoding
import com.rentera.retail.loanform.activity.LoanApplyFormActivity
import com.rentera.retail.loanform.activity.TermConditionActivity
import com.rentera.retail.loanform.viewmodel.LoanApplyViewModel
import com.rentera.zayphoe.loancare.LoanApplyProgressActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

class LoanApplyFormActivityTest : AppTest() {

    /**
     * open sets this field, and every helper below reads it, so open must run first in each test
     * that uses them.
     */
    private lateinit var activity: LoanApplyFormActivity

    private fun open() {
        logIn("09420000005")
        activity = Robolectric.buildActivity(LoanApplyFormActivity::class.java,
            LoanApplyFormActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get()
        // The count must exceed one, so at least one region has loaded besides the entry at
        // position 0.
        waitUntil { spinner(R.id.sp_homeRegions).adapter.count > 1 }
        // Lets the city spinners lay out and report their placeholder before a city is chosen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    private fun spinner(id: Int) = activity.findViewById<Spinner>(id)
    private fun text(id: Int, value: String) = activity.findViewById<EditText>(id).setText(value)
    /**
     * This is null when the field carries no error, which shows that a later field has not been
     * checked yet.
     */
    private fun error(id: Int) = activity.findViewById<EditText>(id).error?.toString()

    private fun choose(id: Int, position: Int, then: () -> Boolean) {
        // The listener is called directly, so the spinner's own selection is left unchanged and
        // only the listener sees the position. The wait on then covers work that follows, such as
        // the dependent township spinner becoming enabled.
        spinner(id).onItemSelectedListener!!.onItemSelected(spinner(id), null, position, 0)
        waitUntil(condition = then)
    }

    private fun pickDate(id: Int) {
        activity.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The picker is found by the tag the form gives it, and the cast fails if the click did
        // not show it.
        val picker = activity.supportFragmentManager.findFragmentByTag("calender") as MaterialDatePicker<*>
        // Confirming accepts whatever date the picker has preselected, so the test never picks a
        // particular day.
        picker.dialog!!.findViewById<Button>(com.google.android.material.R.id.confirm_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun pickPhoto(id: Int, uploads: Int) {
        activity.findViewById<View>(id).performClick()
        // The photo click must start an activity for a result. Its request intent is passed back
        // with the result so the form can match the two.
        val request = shadowOf(activity).nextStartedActivityForResult
        // Each upload gets its own small file, named by its count; for example, the third pick
        // writes photo3.png.
        val file = File(activity.cacheDir, "photo$uploads.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        // This waits until exactly uploads of the five photo fields are non-empty, for example 3
        // after the third pick, so each upload has landed before the next one starts.
        waitUntil { activity.getViewModel<LoanApplyViewModel>().createRegisterData().run {
            listOf(selfiePhoto, shopPhoto, frontNrcPhoto, backNrcPhoto, censusPhoto).count { it.isNotEmpty() } } == uploads }
    }

    private fun fillAddresses() {
        // Region 1 is used for the shop and region 2 for home, and the submit test expects these
        // as current_cityid and cityid.
        choose(R.id.sp_currentShopRegions, 1) { spinner(R.id.sp_currentShopTownship).isEnabled }
        choose(R.id.sp_homeRegions, 2) { spinner(R.id.sp_homeTownship).isEnabled }
    }

    private fun fillAll() {
        text(R.id.et_fatherName, "U Ba")
        pickDate(R.id.et_birthDate)
        text(R.id.et_currentShopAddress, "No. 1, Main Road")
        text(R.id.et_homeAddress, "No. 2, Side Road")
        fillAddresses()
        text(R.id.et_shopName, "Corner Shop")
        pickDate(R.id.et_shopStartYear)
        text(R.id.et_shopDailySale, "50000")
        text(R.id.et_requestLoanAmount, "200000")
        // The photos are picked in this order, so the count passed to pickPhoto runs from 1 to 5.
        listOf(R.id.iv_selfiePhoto, R.id.iv_shopPhoto, R.id.iv_nrcFrontPhoto, R.id.iv_nrcBackPhoto, R.id.iv_familyFrontPhoto)
            .forEachIndexed { i, id -> pickPhoto(id, i + 1) }
        // performClick toggles each box, so running this a second time would untick them.
        listOf(R.id.cb_confirmData, R.id.cb_confirmLoan, R.id.cb_confirmRead).forEach { activity.findViewById<CheckBox>(it).performClick() }
    }

    @Test
    fun theHomeLoanPromptOpensTheForm() {
        // The encoding is confirmed so that opening screens does not divert to the language
        // choice.
        logIn("09420000005")
        confirmEncoding()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val home = controller.get()
        // The wait idles the main looper in 100 ms steps until the loan prompt holding
        // btn_loanApply appears.
        waitUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btn_loanApply) != null
        }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_loanApply).performClick()
        assertEquals(LoanApplyFormActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        // Taking home through pause, stop and destroy ends it inside this test.
        controller.pause().stop().destroy()
    }

    @Test
    fun aFilledFormIsAppliedAndLeadsToTheProgress() {
        open()
        assertEquals("09420000005", activity.findViewById<EditText>(R.id.et_phoneNumber).text.toString())
        fillAll()
        activity.findViewById<View>(R.id.btn_registerLoanForm).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The progress dialog holding btn_loanApplyProgress marks a submission that was accepted.
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btn_loanApplyProgress) != null }

        // The last row of the loans table is the one just submitted, and its form object holds the
        // posted fields.
        val form = backend.state.table("loans").last().getAsJsonObject("form")
        assertEquals("s5", form.get("applierid").asString)
        assertEquals("Corner Shop", form.get("shop_name").asString)
        assertEquals("200000", form.get("request_amount").asString)
        // Only the 13-character folder prefix is compared, so the rest of the path may vary.
        assertEquals("uploads/care/", form.get("photo").asString.substring(0, 13))
        assertEquals("1", form.get("current_cityid").asString)
        assertEquals("2", form.get("cityid").asString)

        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_loanApplyProgress).performClick()
        assertEquals(LoanApplyProgressActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // Opening the progress screen also finishes the form.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aRefusedApplicationShowsTheFailure() {
        open()
        // A pending loan for the same applier, s5, is seeded before filling, and the test expects
        // the backend to refuse the new application with HTTP 400.
        backend.state.table("loans") += JsonObject().apply {
            addProperty("id", "L9"); addProperty("applierid", "s5"); addProperty("status", "Pending"); addProperty("createddate", "2026-12-01")
        }
        fillAll()
        activity.findViewById<View>(R.id.btn_registerLoanForm).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The failure is a platform AlertDialog, while the confirmation is an appcompat one, and
        // the wait uses that difference to tell them apart.
        waitUntil { ShadowDialog.getLatestDialog() is android.app.AlertDialog }

        assertTrue(ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.startsWith("HTTP 400"))
        // The loans table starts with one row, as the validation test shows, so a size of 2 means
        // only the seeded row was added.
        assertEquals(2, backend.state.table("loans").size)
    }

    @Test
    fun validationStopsAtTheFirstMissingField() {
        open()
        // The confirmation boxes are ticked first, which leaves the fields as the only thing
        // validation checks.
        listOf(R.id.cb_confirmData, R.id.cb_confirmLoan, R.id.cb_confirmRead).forEach { activity.findViewById<CheckBox>(it).performClick() }
        val apply = activity.findViewById<View>(R.id.btn_registerLoanForm)
        apply.performClick()
        assertEquals(activity.getString(R.string.requireddata), error(R.id.et_fatherName))
        // Birth date has no error yet, which shows that validation stopped at the father's name.
        assertEquals(null, error(R.id.et_birthDate))

        text(R.id.et_fatherName, "U Ba")
        apply.performClick()
        assertEquals(activity.getString(R.string.requireddata), error(R.id.et_birthDate))

        pickDate(R.id.et_birthDate)
        text(R.id.et_currentShopAddress, "No. 1, Main Road")
        apply.performClick()
        // A missing township is marked by swapping the spinner's background for the error
        // drawable.
        assertEquals(R.drawable.outline_box_spinner_error,
            shadowOf(spinner(R.id.sp_currentShopTownship).background).createdFromResId)
        // There is no confirmation dialog and the table still holds one row, so nothing was
        // submitted.
        assertFalse(ShadowDialog.getLatestDialog() is AlertDialog)
        assertEquals(1, backend.state.table("loans").size)
    }

    @Test
    fun eachAddressKeepsItsOwnTownships() {
        open()
        fillAddresses()
        val current = spinner(R.id.sp_currentShopTownship)
        current.onItemSelectedListener!!.onItemSelected(current, null, 1, 0)
        // Position 1 of the current shop's township spinner maps to township id 12 in the view
        // model.
        assertEquals("12", activity.getViewModel<LoanApplyViewModel>().selectedCurrentTownshipId)
        // the current shop's city set back to its placeholder leaves the home township as chosen
        choose(R.id.sp_currentShopRegions, 0) { !current.isEnabled }
        // The home township stays enabled after the current shop's region is reset.
        assertTrue(spinner(R.id.sp_homeTownship).isEnabled)
    }

    @Test
    fun theTermsPageGoesBackThroughItsHistory() {
        open()
        activity.findViewById<View>(R.id.tvTermCondition).performClick()
        // The terms screen is built from the intent the form started, so it receives exactly what
        // the form passed.
        val terms = Robolectric.buildActivity(TermConditionActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val web = shadowOf(terms.findViewById<WebView>(R.id.webView))
        assertEquals("https://www.lender.example/content/privacy-policy-buyer", web.lastLoadedUrl)
        // The WebView shadow lets the test set canGoBack. With history, back calls goBack and the
        // screen stays open; without history, back finishes the screen.
        web.setCanGoBack(true)
        terms.onBackPressed()
        assertEquals(1, web.goBackInvocations)
        assertFalse(terms.isFinishing)
        web.setCanGoBack(false)
        terms.onBackPressed()
        assertTrue(terms.isFinishing)
    }
}
