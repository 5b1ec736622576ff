/*
 * Tests the shop registration flow: the form screen, its location and photo pickers, the passcode
 * screen and the backend record they produce. registerViewModel reads the RegisterViewModel from
 * Koin, which the passcode screen also reads, as the taken-phone test shows by filling it
 * directly. form() fills every field and picks a city. answer() feeds a result to the activity's
 * latest for-result request. The tests then check the backend's shop record and uploads and the
 * dialogs shown.
 */
package com.rentera.retail.register

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import com.rentera.retail.AppTest
import com.rentera.retail.login.v
import com.rentera.retail.R
import com.rentera.retail.login.LoginActivity
import com.rentera.retail.login.confirmEncoding
import com.rentera.retail.login.latestDialog
import com.rentera.retail.login.message
import com.rentera.retail.login.press
import com.rentera.retail.login.start
import com.rentera.retail.login.started
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import java.io.File

class RegisterActivityTest : AppTest() {

    /**
     * A getter, so each use asks Koin again instead of keeping one reference.
     */
    private val registerViewModel get() = GlobalContext.get().koin.get<RegisterViewModel>()

    @Before
    fun encoding() = confirmEncoding()

    /** The form filled in, the city at this place of its list chosen (Yangon and its first township by default). */
    private fun form(phone: String, city: Int = 1): RegisterActivity {
        val activity = start<RegisterActivity>()
        // The city spinner holds 3 entries once cities load. Position 0 is the placeholder the
        // township test relies on.
        waitUntil { activity.v<android.widget.Spinner>(R.id.sp_city).adapter.count == 3 }
        activity.v<android.widget.EditText>(R.id.et_shopName).setText("Thiri Store")
        activity.v<android.widget.EditText>(R.id.et_contactPerson).setText("Daw Thiri")
        activity.v<android.widget.EditText>(R.id.et_phone).setText(phone)
        activity.v<android.widget.EditText>(R.id.et_nrc).setText("12/KAMAYA(N)777777")
        activity.v<android.widget.EditText>(R.id.et_address).setText("No. 7, Pyay Road")
        activity.v<android.widget.Spinner>(R.id.sp_city).setSelection(city)
        // City 0 must leave no township selected; any other city used here must select township
        // 11.
        waitUntil { if (city == 0) registerViewModel.isTownshipSelectedNothing else registerViewModel.selectedTownshipId == "11" }
        letLoadsEnd()
        return activity
    }

    /**
     * Returns RESULT_OK with data to the latest startActivityForResult request of this activity.
     */
    private fun Activity.answer(data: Intent) {
        val request = shadowOf(this).nextStartedActivityForResult
        shadowOf(this).receiveResult(request.intent, Activity.RESULT_OK, data)
        // Drains the started-activity queue so that later started() checks see only new launches.
        while (shadowOf(this).nextStartedActivity != null) Unit
    }

    @Test
    fun newShopRegistersWithPhotoAndLocationAndThenLogsInAsPending() {
        val activity = form("09420000077")
        activity.v<android.view.View>(R.id.tv_location).performClick()
        // The location view starts the map picker for a result.
        assertEquals(MapFullViewActivity::class.java.name, shadowOf(activity).peekNextStartedActivityForResult().intent.component!!.className)
        activity.answer(Intent().putExtra("lat", 16.8).putExtra("long", 96.15))
        // A three-byte temp file is the photo whose bytes must reach the backend's uploads.
        val photo = File.createTempFile("shop", ".png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        activity.v<android.view.View>(R.id.iv_profilePhoto).performClick()
        activity.answer(Intent().setData(Uri.fromFile(photo)))
        // The photo is read after the result arrives; the wait ends once the view model holds its
        // data.
        waitUntil { registerViewModel.createRegisterData().photo.isNotEmpty() }

        activity.v<android.view.View>(R.id.btn_register).performClick()
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(RegisterPasswordActivity::class.java.name, activity.started())

        // Started on its own, it registers with the form data the view model kept.
        val password = start<RegisterPasswordActivity>()
        password.v<android.widget.EditText>(R.id.edtFirstPassword).setText("246810")
        password.v<android.widget.EditText>(R.id.edtSecondPassword).setText("246810")
        password.v<android.view.View>(R.id.btnRegisterPw).performClick()
        waitUntil { latestDialog()?.isShowing == true }
        latestDialog()!!.press()
        assertEquals(LoginActivity::class.java.name, password.started())

        val shop = backend.state.shopByPhone("09420000077")!!
        // The new shop is stored as Pending, with township 11 from the form and the passcode as a
        // number.
        assertEquals("Pending", shop.get("status").asString)
        assertEquals("Thiri Store", shop.get("shopname").asString)
        assertEquals("11", shop.get("townshipid").asString)
        assertEquals(16.8, shop.get("latitude").asDouble, 0.0)
        assertEquals(246810, shop.get("passcode").asInt)
        // The upload stored under the shop's photo key must hold the same bytes as the file.
        assertEquals(photo.readBytes().toList(), backend.state.uploads[shop.get("photo").asString]!!.second.toList())

        val login = start<LoginActivity>()
        login.v<android.widget.EditText>(R.id.et_phone).setText("09420000077")
        login.v<android.view.View>(R.id.btn_login).performClick()
        // Logging in as the pending shop ends in a dialog and starts no screen.
        waitUntil { latestDialog() != null && latestDialog()!!.isShowing }
        assertNull(login.started())
    }

    @Test
    fun formRefusesAnEmptyFieldAndARegisteredPhone() {
        val activity = form("09420000001")
        // An empty NRC field gets the required error and the focus, and nothing is sent.
        activity.v<android.widget.EditText>(R.id.et_nrc).setText("")
        activity.v<android.view.View>(R.id.btn_register).performClick()
        assertEquals(activity.getString(R.string.register_required), activity.v<android.widget.EditText>(R.id.et_nrc).error)
        assertTrue(activity.v<android.widget.EditText>(R.id.et_nrc).hasFocus())

        activity.v<android.widget.EditText>(R.id.et_nrc).setText("12/KAMAYA(N)777777")
        // With all fields filled, the already registered phone is refused with the server's
        // message and no screen starts.
        activity.v<android.view.View>(R.id.btn_register).performClick()
        waitUntil { latestDialog()?.isShowing == true }
        assertEquals("This phone number is already registered.", latestDialog()!!.message())
        assertNull(activity.started())
    }

    @Test
    fun cityPlaceholderLeavesNoTownshipAndStopsTheForm() {
        // City 0 is the placeholder, which leaves the township list holding only its own
        // placeholder entry.
        val activity = form("09420000078", city = 0)
        waitUntil { activity.v<android.widget.Spinner>(R.id.sp_township).adapter.count == 1 }
        assertEquals("ရွေးချယ်ပါ", activity.v<android.widget.Spinner>(R.id.sp_township).adapter.getItem(0))
        activity.v<android.view.View>(R.id.btn_register).performClick()
        waitUntil { latestDialog()?.isShowing == true }
        assertEquals(activity.getString(R.string.register_choose_township), latestDialog()!!.message())
    }

    @Test
    fun phoneTakenBeforeTheRegistrationLeadsBackToTheForm() {
        // Fills the view model directly, so the passcode screen runs without the form, with the
        // phone of shop s1.
        registerViewModel.createRegisterData().apply { shopname = "Thiri Store"; phone = "09420000001" }
        val activity = start<RegisterPasswordActivity>()
        activity.v<android.widget.EditText>(R.id.edtFirstPassword).setText("246810")
        activity.v<android.widget.EditText>(R.id.edtSecondPassword).setText("246810")
        activity.v<android.view.View>(R.id.btnRegisterPw).performClick()
        waitUntil { latestDialog()?.isShowing == true }
        assertEquals("This phone number is already registered.", latestDialog()!!.message())
        latestDialog()!!.press()
        // Dismissing the refusal sends the user back to the form.
        assertEquals(RegisterActivity::class.java.name, activity.started())
    }

    @Test
    fun passcodesMustBeSixDigitsAndMatch() {
        val activity = start<RegisterPasswordActivity>()
        // Five digits fail the length rule on both fields.
        activity.v<android.widget.EditText>(R.id.edtFirstPassword).setText("12345")
        activity.v<android.widget.EditText>(R.id.edtSecondPassword).setText("12345")
        activity.v<android.view.View>(R.id.btnRegisterPw).performClick()
        assertEquals(activity.getString(R.string.enter_six_password), activity.v<android.widget.EditText>(R.id.edtFirstPassword).error)
        assertEquals(activity.getString(R.string.enter_six_password), activity.v<android.widget.EditText>(R.id.edtSecondPassword).error)
        activity.v<android.widget.EditText>(R.id.edtFirstPassword).setText("123456")
        // Six digits each but different values, so both fields get the mismatch error.
        activity.v<android.widget.EditText>(R.id.edtSecondPassword).setText("654321")
        activity.v<android.view.View>(R.id.btnRegisterPw).performClick()
        assertEquals(activity.getString(R.string.pw_not_match), activity.v<android.widget.EditText>(R.id.edtFirstPassword).error)
        assertEquals(activity.getString(R.string.pw_not_match), activity.v<android.widget.EditText>(R.id.edtSecondPassword).error)
        waitUntil { true }
        // Neither failure sends anything, so no dialog appears.
        assertNull(latestDialog())
    }
}
