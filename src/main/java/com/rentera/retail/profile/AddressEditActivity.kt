/*
 * Lets the user replace their saved address. It shows the current address from the locally saved
 * user and sends the typed text to ProfileEditViewModel when the edit button is tapped. It then
 * reacts to each ResetAddressViewState the view model publishes. Loading shows a Lottie animation,
 * and a failure hides it and shows the message in a dialog. A success hides it, writes the new
 * address into the saved user, and offers a dialog whose button restarts the app at LoginActivity
 * in a fresh task.
 */
package com.rentera.retail.profile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.airbnb.lottie.LottieAnimationView
import com.rentera.retail.R
import com.rentera.retail.activities.base.RetailBaseActivity
import com.rentera.retail.login.LoginActivity
import com.rentera.retail.profileedit.ProfileEditViewModel
import com.rentera.retail.resetpasscode.ResetAddressViewState
import com.rentera.retail.utils.PreferenceUtil
import com.rentera.shared.components.EzayNavigateBackView
import com.rentera.shared.components.MMTextView
import com.rentera.shared.utils.getErrorTitle
import me.myatminsoe.mdetect.MMButtonView
import me.myatminsoe.mdetect.MMEditText
import org.jetbrains.anko.alert
import org.koin.androidx.viewmodel.ext.android.viewModel

class AddressEditActivity: RetailBaseActivity() {
    /**
     * Koin's viewModel delegate creates the view model lazily on first access, and it survives
     * configuration changes.
     */
    val viewModel by viewModel<ProfileEditViewModel>()
    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, AddressEditActivity::class.java)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_address_edit)
        findViewById<EzayNavigateBackView>(R.id.ezBackAddress).onClickGoBack {
            finish()
        }
       // This label is filled only once, here, so it does not change after a successful edit.
       findViewById<MMTextView>(R.id.tvOldAddress).text = PreferenceUtil.getUser()?.address.toString()
        setUpOnClickChangeAddress()
        // With this activity as lifecycle owner, states are delivered only while the activity is
        // started, and observation ends when it is destroyed.
        viewModel.addressEditViewState.observe(this, Observer {
            render(it)
        })
    }

    private fun setUpOnClickChangeAddress() {
        findViewById<MMButtonView>(R.id.btnEditAddress).setOnClickListener {
            // The text is passed exactly as typed; this code does no trimming and no check for an
            // empty value.
            viewModel.onTapEditAddress(findViewById<MMEditText>(R.id.edtAddressEdit).text.toString())
        }
    }
    private fun render(viewState: ResetAddressViewState) {
        when (viewState) {
            is ResetAddressViewState.ResetAddressViewLoadingState -> {
                renderAddressLoadingState()
            }
            is ResetAddressViewState.ResetAddressViewFailState -> renderAddressErrorState(viewState)
            is ResetAddressViewState.ResetAddressViewSuccessState -> renderAddressRenderSuccessState(viewState)
        }
    }

    private fun renderAddressRenderSuccessState(viewState: ResetAddressViewState.ResetAddressViewSuccessState) {
        findViewById<LottieAnimationView>(R.id.loading).visibility = View.GONE
        // A success state with null data only hides the animation and leaves everything else
        // unchanged.
        if (viewState.data != null) {
            alert("Address edit လုပ်ခြင်းအောင်မြင်ပါသည်။", getErrorTitle(this)){
                positiveButton(android.R.string.yes){
                    val intent = Intent(this@AddressEditActivity, LoginActivity::class.java)
                    // CLEAR_TASK together with NEW_TASK removes every activity in the current
                    // task, so LoginActivity becomes the only screen on the back stack.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                }
            }.show()
            // Keep the locally stored user in sync with the new address
            val user = PreferenceUtil.getUser()!!
            // Only the address field of the copied user changes. This runs as soon as show()
            // returns, not when the dialog button is pressed.
            PreferenceUtil.saveUser(user.copy(address = viewState.data.data.address.toString()))
        }
    }

    private fun renderAddressLoadingState() {
        findViewById<LottieAnimationView>(R.id.loading).visibility = View.VISIBLE
    }

    private fun renderAddressErrorState(viewState: ResetAddressViewState.ResetAddressViewFailState) {

            findViewById<LottieAnimationView>(R.id.loading).visibility = View.GONE
            alert(viewState.message, getErrorTitle(this)) {
                // The button only closes the dialog, so the user stays on this screen and can try
                // again.
                positiveButton(android.R.string.yes) { dialog -> dialog.dismiss() }
            }.show()

    }
}
