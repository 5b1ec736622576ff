/*
 * Exercises the newer form-based passcode change in ResetPasswordActivity: two EditTexts and a
 * button, filled through change(). Success must set the backend shop and PreferenceUtil's user to
 * the same number and send the user to LoginActivity through a dialog. Form checks set field
 * errors without any dialog or backend change. A backend whose passcode differs from the stored
 * one yields a refusal dialog while the local passcode stays as it was.
 */
package com.rentera.retail.resetpasscode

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
import com.rentera.retail.resetpasscode.new_ui.ResetPasswordActivity
import com.rentera.retail.utils.PreferenceUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test

class ResetPasswordActivityTest : AppTest() {

    /**
     * Assigned in open() before each test; start() takes its type from this property.
     */
    private lateinit var activity: ResetPasswordActivity

    @Before
    fun open() {
        confirmEncoding()
        logIn("09420000001")
        activity = start()
    }

    /**
     * Sets both fields before the click, so each call replaces whatever the previous call typed.
     */
    private fun change(old: String, new: String) {
        activity.v<android.widget.EditText>(R.id.edtChangeOldPassword).setText(old)
        activity.v<android.widget.EditText>(R.id.edtChangeNewPassword).setText(new)
        activity.v<android.view.View>(R.id.btnChangePw).performClick()
    }

    @Test
    fun newPasscodeIsSentStoredAndLoginAskedAgain() {
        change("123456", "778899")
        waitUntil { latestDialog()?.isShowing == true }
        assertEquals(778899, backend.state.find("shops", "s1")!!.get("passcode").asInt)
        assertEquals(778899, PreferenceUtil.user!!.passcode)
        latestDialog()!!.press()
        assertEquals(LoginActivity::class.java.name, activity.started())
    }

    @Test
    fun wrongOrShortPasscodesAreRefusedOnTheForm() {
        // The wrong old code is read back as a field error right after the click, with no wait.
        change("111111", "778899")
        assertEquals("Wrong password", activity.v<android.widget.EditText>(R.id.edtChangeOldPassword).error)
        // A four-digit new code breaks the six-digit rule; the old code is correct here, so the
        // new field carries the error.
        change("123456", "7788")
        assertEquals(activity.getString(R.string.enter_six_password), activity.v<android.widget.EditText>(R.id.edtChangeNewPassword).error)
        waitUntil { true }
        assertNull(latestDialog())
        // The backend still holds the original 123456 after both refusals.
        assertEquals(123456, backend.state.find("shops", "s1")!!.get("passcode").asInt)
    }

    @Test
    fun serverRefusalIsShown() {
        // The stored passcode is out of date: the server knows another one.
        backend.state.find("shops", "s1")!!.addProperty("passcode", 999999)
        change("123456", "778899")
        waitUntil { latestDialog()?.isShowing == true }
        assertEquals("The old passcode is wrong.", latestDialog()!!.message())
        assertEquals(123456, PreferenceUtil.user!!.passcode)
    }
}
