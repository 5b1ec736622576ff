/*
 * Shows a six-digit passcode pad that checks what the user types against the stored user's
 * passcode and, on a match, opens ResetPasscodeActivity with the typed digits under the "oldpass"
 * extra. PasscodeView compares the entry itself with the local passcode set in onCreate. A
 * mismatch only shows a toast and leaves the user on this screen.
 */
package com.rentera.retail.resetpasscode

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.hanks.passcodeview.PasscodeView
import com.rentera.retail.R
import com.rentera.retail.utils.PreferenceUtil

import org.jetbrains.anko.internals.AnkoInternals

class ConfirmOldPasscodeActivity : AppCompatActivity() {
    companion object {
        /**
         * Builds a plain explicit intent with no extras, so callers need nothing beyond a context
         * to open this screen.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, ConfirmOldPasscodeActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_confirm_old_passcode)
        // Lets the layout draw behind the status bar, and the next line makes that bar transparent
        // so the screen looks full-bleed.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = Color.TRANSPARENT
        findViewById<PasscodeView>(R.id.confirm_old_password_view).setPasscodeLength(6)
        // The stored passcode is turned to text and left-padded with zeros to the six-digit
        // length, e.g. 1234 becomes "001234", so it can match a six-digit entry with leading
        // zeros.
        findViewById<PasscodeView>(R.id.confirm_old_password_view).setLocalPasscode(PreferenceUtil.getUser()?.passcode.toString().padStart(6, '0'))
        findViewById<PasscodeView>(R.id.confirm_old_password_view).setListener(object : PasscodeView.PasscodeViewListener {
            override fun onFail() {
                Toast.makeText(applicationContext, "Please check your password.", Toast.LENGTH_SHORT).show()
            }

            override fun onSuccess(number: String) {
                val intent = AnkoInternals.createIntent(this@ConfirmOldPasscodeActivity, ResetPasscodeActivity::class.java,
                        arrayOf("oldpass" to number))
                // CLEAR_TASK only works together with NEW_TASK; the pair empties the current task,
                // so Back from the reset screen does not return here.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }
        })
    }
}
