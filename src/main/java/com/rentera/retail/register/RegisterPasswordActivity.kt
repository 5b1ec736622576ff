/*
 * Collects a passcode typed twice, checks it, and hands it to the injected RegisterViewModel to
 * submit the registration. The view model's viewState LiveData drives the screen. A loading state
 * shows the spinner. A success state shows a dialog and then restarts the task at either
 * RegisterActivity or LoginActivity. A fail state shows a dismissible alert. The passcode is set
 * on the object returned by createRegisterData just before register is called.
 */
package com.rentera.retail.register

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.rentera.retail.R
import com.rentera.retail.login.LoginActivity
import com.rentera.shared.utils.MMFontUtils
import com.rentera.shared.utils.getErrorTitle
import com.rentera.shared.utils.showDialogWithOk
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.activity_register_password.*
import org.jetbrains.anko.alert
import org.jetbrains.anko.clearTask
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.newTask
import org.koin.android.ext.android.inject

class RegisterPasswordActivity : AppCompatActivity() {

    private val registerViewModel: RegisterViewModel by inject()
    private val compositeDisposable: CompositeDisposable by inject()

    /**
     * Exact length that both fields must have, not an upper bound: a length other than 6 is
     * rejected.
     */
    private val MAX_LENGTH_PW = 6

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register_password)

        btnRegisterPw.setOnClickListener { verify() }

        registerViewModel.viewState.observe(this, Observer(::render))
    }

    /**
     * Each check runs on its own, so every failing field gets its error. A mismatch error
     * overwrites a length error on the same field. Only "123456"/"123456"-style input submits,
     * while "12345"/"12345" only shows length errors.
     */
    private fun verify() {
        val pw1: String = edtFirstPassword.text.toString()
        val pw2: String = edtSecondPassword.text.toString()
        if(pw1.length != MAX_LENGTH_PW) edtFirstPassword.setError(resources.getString(R.string.enter_six_password))
        if(pw2.length != MAX_LENGTH_PW) edtSecondPassword.setError(resources.getString(R.string.enter_six_password))

        if(pw1 != pw2) {
            edtFirstPassword.setError(resources.getString(R.string.pw_not_match))
            edtSecondPassword.setError(resources.getString(R.string.pw_not_match))
        }
        // All conditions are checked again because the checks above only set errors and do not
        // return early.
        if(pw1.length == MAX_LENGTH_PW && pw2.length == MAX_LENGTH_PW && pw1 == pw2){
            val registerData = registerViewModel.createRegisterData()
            registerData.passcode = pw2
            registerViewModel.register(registerData)
        }
    }

    /**
     * Only register states are handled; any other RegisterViewState the view model emits is
     * ignored here.
     */
    private fun render(viewState:RegisterViewState){
        when(viewState){
            is RegisterViewState.LoadingRegisterState -> renderLoadingState()
            is RegisterViewState.SuccessRegisterState -> renderRegisterSuccessState(viewState)
            is RegisterViewState.FailRegisterState -> renderRegisterFailState(viewState)
        }
    }

    private fun renderLoadingState(){
        loading.visibility = View.VISIBLE
    }

    private fun renderRegisterSuccessState(viewState: RegisterViewState.SuccessRegisterState){

        loading.visibility = View.GONE
        // The response's data text, shown only on the "Falied" path below.
        var message = viewState.data.data
        var secondTime = "\u1021\u1000\u1031\u102c\u1004\u1037\u103a \u1021\u101e\u1005\u103a \u1005\u102c\u101b\u1004\u103a\u1038\u101e\u103d\u1004\u103a\u1038\u1015\u103c\u102e\u1038\u1015\u102b\u1015\u103c\u102e\u104b \u1021\u101e\u102f\u1036\u1038\u1015\u103c\u102f\u1014\u102d\u102f\u1004\u103a\u101b\u1014\u103a \u1021\u1010\u100a\u103a\u1015\u103c\u102f\u1001\u103b\u1000\u103a\u1005\u1031\u102c\u1004\u1037\u103a\u1006\u102d\u102f\u1004\u103a\u1038\u101b\u1015\u102b\u1019\u100a\u103a\u104b"
        // Both texts are passed through MMFontUtils.uni2zg when isSupportUnicode reports false,
        // before either is displayed.
        if(!MMFontUtils.isSupportUnicode(getApplicationContext())){
            message = MMFontUtils.uni2zg(message)
            secondTime = MMFontUtils.uni2zg(secondTime)
        }
        // A success response whose message equals the literal "Falied" is treated as a rejected
        // registration. The server text is shown and OK restarts RegisterActivity. Any other
        // message shows the fixed text and opens LoginActivity.
        if(viewState.data.message == "Falied"){
            showDialogWithOk(this,getErrorTitle(this),message,"OK"){
                // clearTask with newTask empties the back stack, so Back cannot return to this
                // screen.
                startActivity(intentFor<RegisterActivity>().clearTask().newTask())
            }
        }else {
            showDialogWithOk(this,getErrorTitle(this),secondTime ,"OK"){
                startActivity(intentFor<LoginActivity>().clearTask().newTask())
            }
        }

    }

    /**
     * Request errors arrive here with the error's message. The alert only dismisses, leaving the
     * typed passcodes in place for another try.
     */
    private fun renderRegisterFailState(viewState: RegisterViewState.FailRegisterState){
        loading.visibility = View.GONE
        alert(viewState.data, getErrorTitle(this)){
            positiveButton(android.R.string.yes){
                it.dismiss()
            }
        }.show()
    }

    /**
     * Drops any subscriptions held in the injected disposable container each time the screen
     * stops.
     */
    override fun onStop() {
        super.onStop()
        compositeDisposable.clear()
    }

}
