/*
 * Lets the user submit a new phone number and shows the outcome. The current number comes from the
 * stored user, and the button passes the typed text to ProfileEditViewModel. The activity renders
 * each ResetPhoneViewState the view model emits, with the observer tied to its lifecycle. Loading
 * shows the Lottie spinner, while failure hides it and alerts the message. Success hides it,
 * writes the new phone into the stored user, clears the saved login flag and, once the alert is
 * confirmed, restarts at LoginActivity in a new task.
 */
package com.rentera.retail.profile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.Observer
import com.airbnb.lottie.LottieAnimationView
import com.rentera.retail.R
import com.rentera.retail.activities.base.RetailBaseActivity
import com.rentera.retail.data.model.User
import com.rentera.retail.login.LoginActivity
import com.rentera.retail.profileedit.ProfileEditViewModel
import com.rentera.retail.resetpasscode.ResetPhoneViewState
import com.rentera.retail.utils.PreferenceUtil
import com.rentera.shared.components.EzayNavigateBackView
import com.rentera.shared.components.MMTextView
import com.rentera.shared.utils.getErrorTitle
import me.myatminsoe.mdetect.MMButtonView
import org.jetbrains.anko.alert
import org.jetbrains.anko.intentFor
import org.koin.androidx.viewmodel.ext.android.viewModel

class PhoneNumberEditActivity : RetailBaseActivity() {

    companion object {
        fun newIntent(context: Context) = Intent(context, PhoneNumberEditActivity::class.java)
    }
    val viewModel by viewModel<ProfileEditViewModel>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_phone_no_edit)
        findViewById<EzayNavigateBackView>(R.id.ezBackPhone).onClickGoBack {
            finish()
        }

        val oldPhone = findViewById<MMTextView>(R.id.tvOldPhone)
        // With no stored user the safe call yields null, so the field shows the text "null".
        oldPhone.text = PreferenceUtil.getUser()?.phone.toString()

        findViewById<MMButtonView>(R.id.btnEditPhone).setOnClickListener {
            // The text goes over exactly as typed, empty included, and any checking is left to the
            // view model.
            viewModel.onTapEditPhone(findViewById<AppCompatEditText>(R.id.edtPhoneEdit).text.toString())
        }

        viewModel.phoneEditViewState.observe(this, Observer {
            render(it)
        })
    }

    private fun render(phoneEditViewState: ResetPhoneViewState) {
        when (phoneEditViewState) {
            is ResetPhoneViewState.ResetPhoneViewLoadingState -> renderPhoneLoadingState()
            is ResetPhoneViewState.ResetPhoneViewSuccessState -> renderPhoneRenderSuccessState(phoneEditViewState)
            is ResetPhoneViewState.ResetPhoneViewFailState -> renderPhoneErrorState(phoneEditViewState)
        }
    }

    private fun renderPhoneRenderSuccessState(data: ResetPhoneViewState.ResetPhoneViewSuccessState) {
        findViewById<LottieAnimationView>(R.id.loading).visibility = View.GONE
        // A success state whose data is null only hides the spinner, with no alert and no saved
        // change.
        if (data.data != null) {
            // The cast requires a stored user and throws if there is none. A missing nested phone
            // is saved as the text "null".
            PreferenceUtil.saveUser((PreferenceUtil.getUser() as User).copy(phone = data.data?.data?.phone.toString()))
            // Clearing the login flag means the next start of the app asks for sign-in again.
            PreferenceUtil.saveLogin(false)

            alert("Phone number edit လုပ်ခြင်းအောင်မြင်ပါသည်။", getErrorTitle()) {
                positiveButton(android.R.string.yes) {
                    val loginIntent = intentFor<LoginActivity>()
                    // Together with NEW_TASK this drops the existing back stack, so Back cannot
                    // return to this screen.
                    loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(loginIntent)
                }
            }.show()
        }
    }

    private fun renderPhoneLoadingState() {
        findViewById<LottieAnimationView>(R.id.loading).visibility = View.VISIBLE
    }

    private fun renderPhoneErrorState(it: ResetPhoneViewState.ResetPhoneViewFailState) {
        findViewById<LottieAnimationView>(R.id.loading).visibility = View.GONE
        alert(it.message, getErrorTitle()) {
            positiveButton(android.R.string.yes) {
                // Here it is the dialog, which shadows the state parameter of the same name.
                it.dismiss()
            }
        }.show()
    }
}
