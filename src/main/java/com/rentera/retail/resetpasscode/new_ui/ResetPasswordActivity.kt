/*
 * Lets a signed-in user change their six-digit passcode by checking the old and new entries
 * against the stored user before sending a reset request. A click on the change button runs the
 * checks, and only when every check passes does it pass a request to the view model. The view
 * model's state stream then drives the loading indicator, a failure alert or a success alert. On
 * success the stored user's passcode is replaced, and confirming the alert restarts the app at
 * login.
 */
package com.rentera.retail.resetpasscode.new_ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.rentera.retail.R
import com.rentera.retail.activities.base.RetailBaseActivity
import com.rentera.retail.data.api.request.ResetPasscodeRequest
import com.rentera.retail.data.model.User
import com.rentera.retail.login.LoginActivity
import com.rentera.retail.resetpasscode.ResetPasscodeViewModel
import com.rentera.retail.resetpasscode.ResetPasscodeViewState
import com.rentera.retail.utils.PreferenceUtil
import com.rentera.shared.utils.getErrorTitle
import kotlinx.android.synthetic.main.activity_reset_password.*
import org.jetbrains.anko.alert
import org.koin.androidx.viewmodel.ext.android.getViewModel

class ResetPasswordActivity : RetailBaseActivity() {
    /**
     * Required length of both input fields, and also the width the stored passcode is padded to
     * before comparison.
     */
    val MAX_LENGTH_PW = 6
    /**
     * Resolved through Koin on first access, which happens in setUpViewModel during onCreate.
     */
    private val viewModel: ResetPasscodeViewModel by lazy {
        getViewModel<ResetPasscodeViewModel>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before the setup calls, because they reach the views through
        // synthetic properties.
        setContentView(R.layout.activity_reset_password)
        setUpViewModel()
        setUpChangePassword()
        ezBackView.onClickGoBack {
            finish()
        }
    }

    private fun setUpChangePassword() = btnChangePw.setOnClickListener { verify() }

    private fun verify() {
        // The stored passcode is an Int, so leading zeros are lost. For example, 1234 becomes
        // "001234", which matches what the user types.
        val userPasscode = PreferenceUtil.getUser()?.passcode.toString().padStart(MAX_LENGTH_PW, '0')
        val oldPasscode = edtChangeOldPassword.text.toString()
        val newPassocde = edtChangeNewPassword.text.toString()
        // These checks run independently, so both fields can show errors at once. The
        // wrong-password error only appears once the old entry has six characters.
        if (oldPasscode.length != MAX_LENGTH_PW) {
            edtChangeOldPassword.error = resources.getString(R.string.enter_six_password)
        }
        if (newPassocde.length != MAX_LENGTH_PW) {
            edtChangeNewPassword.error = resources.getString(R.string.enter_six_password)
        }
        if (oldPasscode.length == MAX_LENGTH_PW && userPasscode != oldPasscode) {
            edtChangeOldPassword.error = "Wrong password"
        }
        // A request is sent only when the old passcode matches and both entries have exactly six
        // characters.
        if ((userPasscode == oldPasscode && oldPasscode.length == MAX_LENGTH_PW) && newPassocde.length == MAX_LENGTH_PW) {
            PreferenceUtil.saveLogin(true)
            viewModel.resetPasscode(
                ResetPasscodeRequest(
                    "retailshop",
                    PreferenceUtil.getUser()!!.id,
                    oldPasscode,
                    newPassocde
                )
            )
        }
    }

    private fun setUpViewModel() {
        // The observer is tied to this activity's lifecycle, so states are rendered only while it
        // is active.
        viewModel.viewState.observe(this, Observer {
            renderViewState(it)
        })
    }

    private fun renderViewState(state: ResetPasscodeViewState) {
        when (state) {
            is ResetPasscodeViewState.ResetPasscodeSuccessState -> renderResetPasscodeSuccessState(state)
            is ResetPasscodeViewState.ResetPasscodeFailState -> renderResetPasscodeFailState(state)
            is ResetPasscodeViewState.ResetPasswordLoadingState -> loading.visibility = View.VISIBLE
            else -> {
            }
        }
    }

    private fun renderResetPasscodeSuccessState(state: ResetPasscodeViewState.ResetPasscodeSuccessState) {
        loading.visibility = View.GONE
        // Nothing happens when the response carries no data, apart from hiding the loader.
        state.data.data?.let {
            alert("Passcode reset လုပ်ခြင်းအောင်မြင်ပါသည်။", getErrorTitle()) {
                positiveButton(android.R.string.yes) {
                    val intent = Intent(this@ResetPasswordActivity, LoginActivity::class.java)
                    // Together with NEW_TASK, this clears the back stack, so login becomes the
                    // only screen.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                }
            }.show()
            // Keep the stored user in sync with the passcode returned by the server
            val user = PreferenceUtil.getUser() as User
            // Parsing to Int drops leading zeros again, which verify restores with padStart.
            PreferenceUtil.saveUser(user.copy(passcode = it.toInt()))
        }
    }

    private fun renderResetPasscodeFailState(state: ResetPasscodeViewState.ResetPasscodeFailState) {
        loading.visibility = View.GONE

        alert(state.message, getErrorTitle()) {
            // Dismissing only closes the alert and leaves the form open for another try.
            positiveButton(android.R.string.yes) {
                it.dismiss()
            }
        }.show()
    }

    companion object {

        fun newIntent(context: Context): Intent {
            return Intent(context, ResetPasswordActivity::class.java)
        }
    }

}
