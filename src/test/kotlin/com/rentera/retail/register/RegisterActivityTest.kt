package com.rentera.retail.register

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import com.rentera.retail.AppTest
import com.rentera.retail.R
import com.rentera.retail.login.LoginActivity
import com.rentera.retail.login.confirmEncoding
import com.rentera.retail.login.latestDialog
import com.rentera.retail.login.message
import com.rentera.retail.login.press
import com.rentera.retail.login.start
import com.rentera.retail.login.started
import kotlinx.android.synthetic.main.activity_login.*
import kotlinx.android.synthetic.main.activity_register.*
import kotlinx.android.synthetic.main.activity_register_password.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import java.io.File

class RegisterActivityTest : AppTest() {

    private val registerViewModel get() = GlobalContext.get().koin.get<RegisterViewModel>()

    @Before
    fun encoding() = confirmEncoding()

    /** The form filled in, Yangon and its first township chosen. */
    private fun form(phone: String): RegisterActivity {
        val activity = start<RegisterActivity>()
        waitUntil { activity.sp_city.adapter.count == 3 }
        activity.et_shopName.setText("Thiri Store")
        activity.et_contactPerson.setText("Daw Thiri")
        activity.et_phone.setText(phone)
        activity.et_nrc.setText("12/KAMAYA(N)777777")
        activity.et_address.setText("No. 7, Pyay Road")
        activity.sp_city.setSelection(1)
        waitUntil { registerViewModel.selectedTownshipId == "11" }
        return activity
    }

    private fun Activity.answer(data: Intent) {
        val request = shadowOf(this).nextStartedActivityForResult
        shadowOf(this).receiveResult(request.intent, Activity.RESULT_OK, data)
    }

    @Test
    fun newShopRegistersWithPhotoAndLocationAndThenLogsInAsPending() {
        val activity = form("09420000077")
        activity.tv_location.performClick()
        assertEquals(MapFullViewActivity::class.java.name, shadowOf(activity).peekNextStartedActivityForResult().intent.component!!.className)
        activity.answer(Intent().putExtra("lat", 16.8).putExtra("long", 96.15))
        val photo = File.createTempFile("shop", ".png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        activity.iv_profilePhoto.performClick()
        activity.answer(Intent().setData(Uri.fromFile(photo)))
        waitUntil { registerViewModel.createRegisterData().photo.isNotEmpty() }

        activity.btn_register.performClick()
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(RegisterPasswordActivity::class.java.name, activity.started())

        val password = start<RegisterPasswordActivity>()
        password.edtFirstPassword.setText("246810")
        password.edtSecondPassword.setText("246810")
        password.btnRegisterPw.performClick()
        waitUntil { latestDialog()?.isShowing == true }
        latestDialog()!!.press()
        assertEquals(LoginActivity::class.java.name, password.started())

        val shop = backend.state.shopByPhone("09420000077")!!
        assertEquals("Pending", shop.get("status").asString)
        assertEquals("Thiri Store", shop.get("shopname").asString)
        assertEquals("11", shop.get("townshipid").asString)
        assertEquals(16.8, shop.get("latitude").asDouble, 0.0)
        assertEquals(246810, shop.get("passcode").asInt)
        assertEquals(photo.readBytes().toList(), backend.state.uploads[shop.get("photo").asString]!!.second.toList())

        val login = start<LoginActivity>()
        login.et_phone.setText("09420000077")
        login.btn_login.performClick()
        waitUntil { latestDialog() != null && latestDialog()!!.isShowing }
        assertNull(login.started())
    }

    @Test
    fun formRefusesAnEmptyFieldAndARegisteredPhone() {
        val activity = form("09420000001")
        activity.et_nrc.setText("")
        activity.btn_register.performClick()
        assertEquals(activity.getString(R.string.register_required), activity.et_nrc.error)
        assertTrue(activity.et_nrc.hasFocus())

        activity.et_nrc.setText("12/KAMAYA(N)777777")
        activity.btn_register.performClick()
        waitUntil { latestDialog()?.isShowing == true }
        assertEquals("This phone number is already registered.", latestDialog()!!.message())
        assertNull(activity.started())
    }

    @Test
    fun cityPlaceholderLeavesNoTownshipAndStopsTheForm() {
        val activity = form("09420000078")
        activity.sp_city.setSelection(0)
        waitUntil { registerViewModel.isTownshipSelectedNothing }
        assertEquals("ရွေးချယ်ပါ", activity.sp_township.adapter.getItem(0))
        activity.btn_register.performClick()
        waitUntil { latestDialog()?.isShowing == true }
        assertEquals(activity.getString(R.string.register_choose_township), latestDialog()!!.message())
    }

    @Test
    fun passcodesMustBeSixDigitsAndMatch() {
        val activity = start<RegisterPasswordActivity>()
        activity.edtFirstPassword.setText("12345")
        activity.edtSecondPassword.setText("12345")
        activity.btnRegisterPw.performClick()
        assertEquals(activity.getString(R.string.enter_six_password), activity.edtFirstPassword.error)
        assertEquals(activity.getString(R.string.enter_six_password), activity.edtSecondPassword.error)
        activity.edtFirstPassword.setText("123456")
        activity.edtSecondPassword.setText("654321")
        activity.btnRegisterPw.performClick()
        assertEquals(activity.getString(R.string.pw_not_match), activity.edtFirstPassword.error)
        assertEquals(activity.getString(R.string.pw_not_match), activity.edtSecondPassword.error)
        waitUntil { true }
        assertNull(latestDialog())
    }
}
