/*
 * Checks CheckPromoCodeActivity, which takes a price in its intent and validates a typed promo
 * code against it. check() runs one attempt and waits for the result dialog. Tests then read the
 * code stored in PreferenceUtil and whether pressing the dialog closes the screen.
 */
package com.rentera.retail.shoppingcart

import android.view.View
import android.widget.EditText
import com.rentera.retail.CartOrdersTest
import com.rentera.retail.R
import com.rentera.retail.utils.PreferenceUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class CheckPromoCodeActivityTest : CartOrdersTest() {

    private fun check(code: String, price: Int): CheckPromoCodeActivity {
        logIn("09420000001")
        val screen = start(CheckPromoCodeActivity::class.java, CheckPromoCodeActivity.newIntent(app, price))
        screen.findViewById<EditText>(R.id.et_promo_code).setText(code)
        screen.findViewById<View>(R.id.btn_promo_code).performClick()
        waitUntil { dialog != null }
        return screen
    }

    @Test
    fun aValidCodeForThePriceIsStored() {
        val screen = check("FREEDEL10", 25000)
        assertEquals("ဘောင်ချာကုဒ် အသုံးပြုခြင်း အောင်မြင်ပါသည်။", dialogMessage())
        assertEquals("FREEDEL10", PreferenceUtil.getPromoCode()!!.promocode)
        clickDialog()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aCodeBelowItsMinimumIsDroppedAndAUsedUpCodeKeepsTheScreen() {
        // 1000 is below the code's minimum: nothing is stored, yet pressing the dialog still
        // finishes the screen.
        val low = check("FREEDEL10", 1000)
        assertNull(PreferenceUtil.getPromoCode())
        clickDialog()
        assertTrue(low.isFinishing)

        val usedUp = check("USEDUP", 50000)
        assertEquals("ဤဘောင်ချာကုဒ်အား သတ်မှတ်အကြိမ်ရေထိ အသုံးပြုပြီးပါပြီ။", dialogMessage())
        clickDialog()
        // A used-up code leaves the screen open for another try.
        assertFalse(usedUp.isFinishing)
    }
}
