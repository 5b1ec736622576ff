/*
 * Drives the older change-passcode path end to end under Robolectric. Each test logs in, starts
 * each activity itself from the intent the previous screen fired, and types into PasscodeView by
 * clicking its digit buttons. The main test checks that the old passcode travels as the "oldpass"
 * extra. It also checks that the new code lands in both the backend's shop record and
 * PreferenceUtil's user, and that the closing dialog leads to LoginActivity. The refusal test
 * checks the toast and that nothing starts.
 */
package com.rentera.retail.resetpasscode

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.hanks.passcodeview.PasscodeView
import com.rentera.retail.AppTest
import com.rentera.retail.R
import com.rentera.retail.activities.ProfileActivity
import com.rentera.retail.login.LoginActivity
import com.rentera.retail.login.confirmEncoding
import com.rentera.retail.login.latestDialog
import com.rentera.retail.login.press
import com.rentera.retail.login.start
import com.rentera.retail.login.started
import com.rentera.retail.utils.PreferenceUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The older flow: the old profile screen, ConfirmOldPasscodeActivity, then ResetPasscodeActivity. */
class ResetPasscodeActivityTest : AppTest() {

    /**
     * Runs before each test, so every test starts already logged in.
     */
    @Before
    fun loggedIn() {
        confirmEncoding()
        logIn("09420000001")
    }

    /**
     * Collects every Button in this view's subtree, depth first in child order; a view that is
     * neither a Button nor a ViewGroup contributes an empty list.
     */
    private fun View.keys(): List<Button> =
        if (this is Button) listOf(this) else (this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).keys() } }.orEmpty()

    /**
     * Presses one key per character by matching button labels, so "135790" clicks the 1, 3, 5, 7,
     * 9 and 0 buttons in turn; first throws if no button carries that label.
     */
    private fun PasscodeView.type(code: String) = code.forEach { c -> keys().first { it.text.toString() == c.toString() }.performClick() }

    @Test
    fun oldPasscodeConfirmedThenNewOneTwiceIsSentAndStored() {
        val profile = start<ProfileActivity>()
        profile.findViewById<View>(R.id.ll_change_passcode).performClick()
        assertEquals(ConfirmOldPasscodeActivity::class.java.name, profile.started())

        val confirm = start<ConfirmOldPasscodeActivity>()
        // Typing the digits is all that happens here: no submit button is pressed before the next
        // started activity is read.
        confirm.findViewById<PasscodeView>(R.id.confirm_old_password_view).type("123456")
        val next = shadowOf(confirm).nextStartedActivity
        assertEquals(ResetPasscodeActivity::class.java.name, next.component!!.className)
        assertEquals("123456", next.getStringExtra("oldpass"))

        val reset = start<ResetPasscodeActivity>(next)
        val view = reset.findViewById<PasscodeView>(R.id.reset_password_view)
        // The same code goes in twice, as the new passcode and as its repeat.
        view.type("135790")
        view.type("135790")
        waitUntil { latestDialog()?.isShowing == true }
        // The backend and the local copy both hold the new code as the integer 135790, not as the
        // typed string.
        assertEquals(135790, backend.state.find("shops", "s1")!!.get("passcode").asInt)
        assertEquals(135790, PreferenceUtil.user!!.passcode)
        latestDialog()!!.press()
        assertEquals(LoginActivity::class.java.name, reset.started())
    }

    @Test
    fun wrongOldPasscodeIsRefused() {
        val confirm = start<ConfirmOldPasscodeActivity>()
        // 111111 is not the passcode the happy path types as old, so the screen shows a toast and
        // starts no next activity.
        confirm.findViewById<PasscodeView>(R.id.confirm_old_password_view).type("111111")
        assertEquals("Please check your password.", ShadowToast.getTextOfLatestToast())
        assertNull(confirm.started())
    }
}
