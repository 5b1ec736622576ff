/*
 * Runs the phone-number login screen. A click on the login button builds a request from the view
 * model and sends it, and the activity then reacts to the states that the view model's LiveData
 * emits. A successful login that carries a user saves that user, registers the push token,
 * requests a notification backup and opens the password screen; stock states that arrive later
 * store the notification id and the unread count. A success without a user shows a dialog chosen
 * by account status, and that dialog can fetch the office phone and open the dialer. The push
 * token is fetched at creation and stored in preferences.
 */
package com.rentera.retail.login

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.Observer
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.messaging.FirebaseMessaging
import com.rentera.retail.R
import com.rentera.retail.activities.base.RetailBaseActivity
import com.rentera.retail.data.api.request.NotiRequest
import com.rentera.retail.languagechange.LanguageChangeActivity
import com.rentera.retail.main.StockViewState
import com.rentera.retail.officephone.OfficePhoneViewState
import com.rentera.retail.register.RegisterActivity
import com.rentera.retail.utils.PreferenceUtil
import com.rentera.shared.utils.MMFontUtils
import com.rentera.shared.utils.SharedConstants
import com.rentera.shared.utils.getErrorTitle
import com.rentera.shared.utils.showDialogWithOk
import com.rentera.shared.utils.showDialogWithOkAndCancel
import com.rentera.shared.utils.toast
import kotlinx.android.synthetic.main.activity_login.*
import org.jetbrains.anko.alert
import org.jetbrains.anko.startActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel

class LoginActivity : RetailBaseActivity()
{

    /**
     * Resolved through Koin on first access, so one instance serves the observers set up in
     * onCreate and both click handlers.
     */
    private val loginViewModel : LoginViewModel by lazy { getViewModel<LoginViewModel>() }

    override fun onCreate(savedInstanceState : Bundle?)
    {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_login)
        // Starts the asynchronous token fetch while the screen is built; the result reaches
        // preferences whenever the listener fires, with no ordering against a login click.
        getFirebaseToken()

        // Lets the layout draw behind the status bar, which is then made transparent.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = Color.TRANSPARENT

        validateAndFontBinding()

        // Observers follow this activity's lifecycle; the non-null assertions require every
        // emitted state to be non-null.
        loginViewModel.viewState.observe(this, Observer { render(it !!) })
        loginViewModel.viewOfficePhoneState.observe(this, Observer { renderOfficePhoneView(it !!) })
    }

    private fun renderOfficePhoneView(viewState : OfficePhoneViewState)
    {
        when (viewState)
        {
            is OfficePhoneViewState.Success ->
            {
                loading.visibility = View.GONE
                val intent = Intent(Intent.ACTION_DIAL)
                // Opens the dialer with the number filled in rather than placing the call, so no
                // call permission is involved.
                intent.data = Uri.parse("tel:${viewState.data.data.phone}")
                startActivity(intent)
            }

            is OfficePhoneViewState.Error ->
            {
                loading.visibility = View.GONE
                toast(this, viewState.message)
            }

            is OfficePhoneViewState.Loading ->
            {
                loading.visibility = View.VISIBLE
            }
        }
    }


    override fun changeLanguage()
    {
        super.changeLanguage()
        // Finishing after starting the language picker means back does not return to this login
        // screen.
        startActivity<LanguageChangeActivity>()
        finish()
    }

    /**
     * Wires both click listeners; run's receiver is the login button, though the body also reaches
     * other views directly.
     */
    private fun validateAndFontBinding() = btn_login.run {
        setOnClickListener {
            val mPhoneNo : String = et_phone.text !!.toString()
            // An empty number sends no request and only moves focus to the field; whitespace alone
            // counts as non-empty and is sent.
            if (mPhoneNo.isEmpty())
            {
                et_phone.requestFocus()
            }
            else
            {
                // The view model supplies the base request; only the phone number and a fixed app
                // type are filled in here.
                val loginRequest = loginViewModel.createLoginData()
                loginRequest.phoneno = mPhoneNo
                loginRequest.appType = "retailshop"
                loginViewModel.login(loginRequest)
            }
        }
        tv_register.setOnClickListener { startActivity(RegisterActivity.newIntent(applicationContext)) }
    }

    private fun render(viewState : LoginViewState)
    {
        // States other than these three are ignored and leave the loading indicator as it was.
        when
        {
            viewState is LoginViewState.LoadingLoginState -> renderLoadingLoginState()

            viewState is LoginViewState.SuccessLoginState -> renderLoginSuccessState(viewState)

            viewState is LoginViewState.FailLoginState -> renderLoginFailState(viewState)
        }
    }

    private fun renderLoadingLoginState()
    {
        loading.visibility = View.VISIBLE
    }

    private fun renderLoginSuccessState(data : LoginViewState.SuccessLoginState)
    {
        loading.visibility = View.GONE
        // A success response with a null user is not a login; the else branch handles it by the
        // account status.
        val user = data.data.data
        if (user != null)
        {
            PreferenceUtil.saveUser(user)
            // Stored on the view model before the two requests below are issued.
            loginViewModel.loginResponse = data.data

            loginViewModel.registerToken()

            loginViewModel.backNotiById()

            // Keeps a second login success from adding another observer, which would handle each
            // stock state twice.
            if (!loginViewModel.stockViewState.hasObservers())
                loginViewModel.stockViewState.observe(this,
                        Observer { renderStockView(it) }
                )

            // This activity is not finished, so its stock observer stays registered behind the
            // password screen.
            startActivity(PasswordActivity.newIntent(applicationContext))


        }
        else
        {
            // Default message for a missing user with no status; only the pending, reject and
            // suspend statuses replace it.
            var errorMsg = "Phone No. \u1019\u103e\u102c\u1038\u101a\u103d\u1004\u103a\u1038\u1014\u1031\u101e\u100a\u103a\u104b"
            // Message for the plain dialog, converted to Zawgyi on devices without Unicode support
            val phoneErrorMsg = if (MMFontUtils.isSupportUnicode(applicationContext)) errorMsg
                                else MMFontUtils.uni2zg(errorMsg)
            // Label for the dismiss button in both dialogs below.
            var cancelText = "\u101e\u102d\u101b\u103e\u102d\u1015\u102b\u1015\u103c\u102e"
            val status = data.data.status

            // A non-null status selects the two-button dialog, whose confirm action loads the
            // office phone; renderOfficePhoneView handles the answer.
            if (status != null)
            {
                var okText = "\u1016\u102f\u1014\u103a\u1038\u1001\u1031\u102b\u103a\u1006\u102d\u102f\u1019\u100a\u103a"
                if (!MMFontUtils.isSupportUnicode(applicationContext))
                {
                    okText = MMFontUtils.uni2zg(okText)
                    cancelText = MMFontUtils.uni2zg(cancelText)
                }

                // Example: PENDING picks the first message, REJECT or SUSPEND share the second,
                // and any other status keeps the default.
                if (status == SharedConstants.PENDING)
                    errorMsg = "\u1021\u101e\u102f\u1036\u1038\u1015\u103c\u102f\u101b\u1014\u103a \u1021\u1010\u100a\u103a\u1015\u103c\u102f\u1001\u103b\u1000\u103a\u1019\u101b\u101b\u103e\u102d\u101e\u1031\u1038\u1015\u102b\u104b \u1021\u101e\u1031\u1038\u1005\u102d\u1015\u103a\u101e\u102d\u101b\u103e\u102d\u101c\u102d\u102f\u1015\u102b\u1000 \u1016\u102f\u1014\u103a\u1038\u1001\u1031\u102b\u103a\u1006\u102d\u102f\u1019\u1031\u1038\u1019\u103c\u1014\u103a\u1038\u1014\u102d\u102f\u1004\u103a\u1015\u102b\u101e\u100a\u103a\u104b"
                else if (status == SharedConstants.REJECT || status == SharedConstants.SUSPEND)
                    errorMsg = "\u1021\u101e\u102f\u1036\u1038\u1015\u103c\u102f\u101b\u1014\u103a \u1001\u103d\u1004\u1037\u103a\u1019\u1015\u103c\u102f\u1011\u102c\u1038\u1015\u102b\u104b \u1021\u101e\u1031\u1038\u1005\u102d\u1015\u103a\u101e\u102d\u101b\u103e\u102d\u101c\u102d\u102f\u1015\u102b\u1000 \u1016\u102f\u1014\u103a\u1038\u1001\u1031\u102b\u103a\u1006\u102d\u102f\u1019\u1031\u1038\u1019\u103c\u1014\u103a\u1038\u1014\u102d\u102f\u1004\u103a\u1015\u102b\u101e\u100a\u103a\u104b"

                // Conversion runs after the message is chosen, so each branch's text is converted
                // once.
                if (!MMFontUtils.isSupportUnicode(applicationContext))
                {
                    errorMsg = MMFontUtils.uni2zg(errorMsg)
                }

                // The confirm callback only starts the request; dialing happens later, when the
                // office phone state reports success.
                showDialogWithOkAndCancel(this, getErrorTitle(), errorMsg, okText, cancelText,
                                          { loginViewModel.loadOfficePhone() }
                ) { it.dismiss() }
            }
            else
            {
                showDialogWithOk(this, getErrorTitle(), phoneErrorMsg,
                                 cancelText) {
                    it.dismiss()
                }
            }

        }
    }

    private fun renderStockView(viewState : StockViewState?)
    {
        when
        {
            viewState is StockViewState.SuccessNotiBackupById -> renderNotiBackUpByIdSuccessState(viewState)

            viewState is StockViewState.FailNotiBackupById -> renderNotiBackUpByIdFailState(viewState)

            // Saves the unread count carried by a notification success state.
            viewState is StockViewState.SuccessNotiState -> PreferenceUtil.saveNotiCount(viewState.data.unread)
        }
    }

    private fun renderNotiBackUpByIdSuccessState(data : StockViewState.SuccessNotiBackupById)
    {
        // Only an exact "Success" message goes on; any other message leaves the stored id
        // untouched and loads nothing.
        if (data.data.message == "Success")
        {
            // A stored non-empty id is kept, so the id from the server is written only when none
            // is stored or the stored one is empty.
            if (PreferenceUtil.getNotiId() == null || PreferenceUtil.getNotiId()!!.isEmpty())
            {
                PreferenceUtil.saveNotiId(data.data.data)
            }

            // Pairs the user saved at login with the stored id; getUser is asserted non-null
            // because renderLoginSuccessState saved the user before this chain began.
            loginViewModel.notificationRequest = NotiRequest(
                    PreferenceUtil.getUser() !!.id,
                    PreferenceUtil.getNotiId())
            loginViewModel.loadNoti()
        }
    }

    private fun renderNotiBackUpByIdFailState(data : StockViewState.FailNotiBackupById)
    {
        // Only hides the loading indicator; this failure shows no message.
        loading.visibility = View.GONE
    }

    private fun renderLoginFailState(data : LoginViewState.FailLoginState)
    {
        loading.visibility = View.GONE
        // The failure text from the state becomes the dialog message under the shared error title.
        alert(data.data, getErrorTitle()) {
            positiveButton(android.R.string.yes) { it.dismiss() }
        }.show()
    }

    private fun getFirebaseToken()
    {
        FirebaseMessaging.getInstance().token.addOnCompleteListener(
                OnCompleteListener { task ->
                    if (! task.isSuccessful)
                    {
                        return@OnCompleteListener
                    }

                    // A successful task with a null result stores an empty string; a failed task
                    // leaves any earlier token in place.
                    val token = task.result ?: ""
                    PreferenceUtil.saveNotiToken(token)
                    // Logs only that a token arrived, not its value.
                    Log.i("FCMToken", " : received")
                })
    }
}
