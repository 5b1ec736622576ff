/*
 * Collects a new six-digit passcode through a PasscodeView and submits it together with the old
 * passcode passed in by the launching intent. When an entry succeeds, the listener calls the view
 * model, and the view model's LiveData drives renderViewState. A success state with a non-null
 * payload shows an alert, stores the new passcode on the saved user, and routes to login when the
 * alert is confirmed. A fail state shows the message it carries. The back label restarts
 * MainActivity as a fresh task.
 */
package com.rentera.retail.resetpasscode

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import com.hanks.passcodeview.PasscodeView
import com.rentera.retail.R
import com.rentera.retail.activities.MainActivity
import com.rentera.retail.activities.base.RetailBaseActivity
import com.rentera.retail.data.api.request.ResetPasscodeRequest
import com.rentera.retail.data.model.User
import com.rentera.retail.login.LoginActivity
import com.rentera.retail.utils.PreferenceUtil
import com.rentera.shared.utils.getErrorTitle
import org.jetbrains.anko.alert
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.yesButton
import org.koin.androidx.viewmodel.ext.android.viewModel

class ResetPasscodeActivity : RetailBaseActivity() {

    private val viewModel: ResetPasscodeViewModel by viewModel()
    /**
     * Old passcode sent with every reset request; it is set in onCreate before any passcode entry
     * can complete.
     */
    private lateinit var oldpasscode: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reset_passcode)

        setUpViewModel()
        setUPOnBackPress()

        // newIntent adds no extras, so callers must put "oldpass" on the intent themselves;
        // because of the !!, a missing extra throws here.
        oldpasscode = intent.getStringExtra("oldpass")!!

        // Draw behind a transparent status bar
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = Color.TRANSPARENT

        // Six-digit code, with a separate prompt shown for the confirmation entry.
        findViewById<PasscodeView>(R.id.reset_password_view).setPasscodeLength(6)
        findViewById<PasscodeView>(R.id.reset_password_view).setSecondInputTip("Please Confirm new password again")
        findViewById<PasscodeView>(R.id.reset_password_view).setListener(object : PasscodeView.PasscodeViewListener {
            override fun onFail() {
                Toast.makeText(applicationContext, "Please check your password.", Toast.LENGTH_SHORT).show()
            }

            override fun onSuccess(number: String) {
                // The login flag is saved before the request is sent, so it stays set even when
                // the reset fails; the stored user must be non-null to supply the id.
                PreferenceUtil.saveLogin(true)
                viewModel.resetPasscode(ResetPasscodeRequest("retailshop", PreferenceUtil.user!!.id, oldpasscode, number))
            }
        })
    }

    private fun setUpViewModel() {
        // Uses this activity as the lifecycle owner, so state updates stop once it is destroyed.
        viewModel.viewState.observe(this, Observer { renderViewState(it) })
    }

    private fun renderViewState(viewState: ResetPasscodeViewState) {
        // ResetPasswordLoadingState matches no branch, so nothing is shown while the request runs.
        when (viewState) {
            is ResetPasscodeViewState.ResetPasscodeSuccessState -> {
                renderResetPasscodeSuccessState(viewState)
            }
            is ResetPasscodeViewState.ResetPasscodeFailState -> {
                renderResetPasscodeFailState(viewState)
            }
        }
    }

    private fun renderResetPasscodeSuccessState(viewState: ResetPasscodeViewState.ResetPasscodeSuccessState) {
        // A success state whose data field is null shows nothing and leaves the stored user
        // unchanged.
        if (viewState.data.data != null) {
            alert("Passcode reset လုပ်ခြင်းအောင်မြင်ပါသည်။", this@ResetPasscodeActivity.getErrorTitle()) {
                yesButton {
                    val intent = intentFor<LoginActivity>()
                    // CLEAR_TASK combined with NEW_TASK drops every activity in the task, so
                    // pressing back from login cannot return here.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                }
            }.show()
            // Runs as soon as the alert is shown, not when it is confirmed; the response data must
            // be a decimal string or parseInt throws NumberFormatException.
            PreferenceUtil.saveUser((PreferenceUtil.user as User).copy(passcode = Integer.parseInt(viewState.data.data)))
        }
    }

    private fun renderResetPasscodeFailState(viewState: ResetPasscodeViewState.ResetPasscodeFailState) {
        // Confirming only dismisses the alert, so the user stays on this screen and can enter a
        // passcode again.
        this@ResetPasscodeActivity.alert(viewState.message, this@ResetPasscodeActivity.getErrorTitle()) {
            yesButton { it.dismiss() }
        }.show()
    }

    private fun setUPOnBackPress() {
        findViewById<TextView>(R.id.tv_back).setOnClickListener {
            // Back does not finish this screen; it starts MainActivity as the only activity of a
            // new task.
            val intent = intentFor<MainActivity>()
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)

        }
    }

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, ResetPasscodeActivity::class.java)
        }
    }


}
