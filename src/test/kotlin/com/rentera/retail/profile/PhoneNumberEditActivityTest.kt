/*
 * Edits the logged-in shop's phone and address through their screens and checks three results: the
 * backend's s1 shop record, the user saved in PreferenceUtil and the login flag. editPhone starts
 * the phone screen, enters the number, presses the button and waits for a showing dialog. That
 * dialog appears on success and on refusal alike, so each test decides the outcome from the stored
 * values. Pressing the success dialog's button must start LoginActivity.
 */
package com.rentera.retail.profile

import androidx.appcompat.widget.AppCompatEditText
import com.rentera.retail.AppTest
import com.rentera.retail.R
import com.rentera.retail.login.LoginActivity
import com.rentera.retail.login.confirmEncoding
import com.rentera.retail.login.latestDialog
import com.rentera.retail.login.message
import com.rentera.retail.login.press
import com.rentera.retail.login.start
import com.rentera.retail.login.started
import com.rentera.retail.utils.PreferenceUtil
import me.myatminsoe.mdetect.MMButtonView
import me.myatminsoe.mdetect.MMEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/** Editing the phone and the address: both send services/updateuserinfo and ask for login again. */
class PhoneNumberEditActivityTest : AppTest() {

    @Before
    fun loggedIn() {
        confirmEncoding()
        logIn("09420000001")
    }

    private fun editPhone(phone: String): PhoneNumberEditActivity {
        val activity = start<PhoneNumberEditActivity>()
        activity.findViewById<AppCompatEditText>(R.id.edtPhoneEdit).setText(phone)
        activity.findViewById<MMButtonView>(R.id.btnEditPhone).performClick()
        // Both the success and the server's refusal end in a dialog, so this waits for either one.
        waitUntil { latestDialog()?.isShowing == true }
        return activity
    }

    @Test
    fun newPhoneIsSentStoredAndLoginAskedAgain() {
        val activity = editPhone("09420000099")
        assertEquals("09420000099", backend.state.find("shops", "s1")!!.get("phone").asString)
        assertEquals("09420000099", PreferenceUtil.user!!.phone)
        // The login is already cleared before the dialog is dismissed.
        assertFalse(PreferenceUtil.isLogin)
        // Pressing the dialog's button leads to the login screen.
        latestDialog()!!.press()
        assertEquals(LoginActivity::class.java.name, activity.started())
    }

    @Test
    fun phoneOfAnotherShopIsRefusedWithTheServerMessage() {
        // 09420000002 belongs to another shop in the backend state. The update is therefore
        // refused, and the stored phone and login stay unchanged.
        editPhone("09420000002")
        assertEquals("This phone number is already registered.", latestDialog()!!.message())
        assertEquals("09420000001", PreferenceUtil.user!!.phone)
        assertTrue(PreferenceUtil.isLogin)
    }

    @Test
    fun newAddressIsSentStoredAndLoginAskedAgain() {
        val activity = start<AddressEditActivity>()
        activity.findViewById<MMEditText>(R.id.edtAddressEdit).setText("No. 9, Strand Road")
        activity.findViewById<MMButtonView>(R.id.btnEditAddress).performClick()
        // Waits for the dialog that follows the address update, then checks the backend and the
        // stored user.
        waitUntil { latestDialog()?.isShowing == true }
        assertEquals("No. 9, Strand Road", backend.state.find("shops", "s1")!!.get("address").asString)
        assertEquals("No. 9, Strand Road", PreferenceUtil.user!!.address)
        latestDialog()!!.press()
        assertEquals(LoginActivity::class.java.name, activity.started())
    }
}
