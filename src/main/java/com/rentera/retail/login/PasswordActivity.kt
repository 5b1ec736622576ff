package com.rentera.retail.login

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import com.example.pwview.PasswordPicker
import com.rentera.retail.R
import com.rentera.retail.activities.MainActivity
import com.rentera.retail.activities.base.RetailBaseActivity
import com.rentera.retail.utils.PreferenceUtil
import com.rentera.shared.components.EzayNavigateBackView
import com.rentera.shared.utils.hideKeyboard

/**
 * Passcode screen that implements the picker's listener to check the entered code against the
 * saved user's passcode. The activity registers itself as the submit listener in onCreate. On a
 * match it records the login in preferences, hides the keyboard, and opens the main screen in a
 * fresh task. On a mismatch it shows a short toast and stays open.
 */
class PasswordActivity: RetailBaseActivity(), PasswordPicker.Listener {

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, PasswordActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_password)
        findViewById<EzayNavigateBackView>(R.id.ezBackView).onClickGoBack {
            finish()
        }
        // Lets the layout extend under the status bar, which is then made transparent.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = Color.TRANSPARENT
        findViewById<PasswordPicker>(R.id.pwPickerView).setOnPasswordSubmitListener(this)
    }

    override fun onComplete(pw: String) {
        // The stored passcode is turned into text and left-padded with zeros to the picker's
        // length; for example, passcode 42 with length 4 becomes "0042".
        if (pw == PreferenceUtil.user?.passcode.toString().padStart(PasswordPicker.PASSWORD_LENGTH, '0')) {
            PreferenceUtil.saveLogin(true)
            findViewById<FrameLayout>(R.id.loginPassword).hideKeyboard()
            val intent = Intent(this, MainActivity::class.java)
            // CLEAR_TASK together with NEW_TASK removes every existing activity in the task, so
            // Back from the main screen cannot return here.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        } else {
            Toast.makeText(applicationContext, "Please check your password.", Toast.LENGTH_SHORT).show()
        }
    }

}
