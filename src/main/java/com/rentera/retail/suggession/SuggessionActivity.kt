/*
 * Hosts the suggestion form. On tap it reads the text field, rejects empty input with a field
 * error, and otherwise hands the text to SuggessionViewModel.giveSuggession. The view model's
 * viewState drives render, which toggles the loading animation and then either toasts a failure or
 * shows a success dialog whose OK button closes the screen. Shown texts pass through uni2zg when
 * MMFontUtils reports no Unicode support. The view model's notification count is refreshed both in
 * onCreate and on every resume.
 */
package com.rentera.retail.suggession

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.rentera.retail.R
import com.rentera.retail.activities.base.RetailBaseActivity
import com.rentera.shared.components.EzayNavigateBackView
import com.rentera.shared.utils.MMFontUtils
import com.rentera.shared.utils.showDialogWithOk
import com.rentera.shared.utils.toast
import me.myatminsoe.mdetect.MMButtonView
import me.myatminsoe.mdetect.MMEditText
import org.koin.androidx.viewmodel.ext.android.getViewModel

class SuggessionActivity : RetailBaseActivity() {

    private val suggessionViewModel by lazy {
        getViewModel<SuggessionViewModel>()
    }

    companion object {

        fun newIntent(context: Context) = Intent(context, SuggessionActivity::class.java)
    }

    /**
     * This is a var because onCreate may replace it with its uni2zg form; okBtn is never
     * converted.
     */
    var msg = "အကြံပြုချက် ပို့ပြီးပါပြီ"
    val okBtn = "ကောင်းပါပြီ"

    override fun onResume() {
        suggessionViewModel.updateNotiCount()
        // removeObservers drops every observer this activity holds on notiCount, including the one
        // added in onCreate, so each resume leaves exactly one registered.
        suggessionViewModel.notiCount.removeObservers(this)
        suggessionViewModel.notiCount.observe(this, {

        })
        super.onResume()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_suggession)

        // This must run before any success dialog can appear, since dialogForSuccess reads msg.
        if (!MMFontUtils.isSupportUnicode(applicationContext)) {
            msg = MMFontUtils.uni2zg(msg)
        }
        suggessionViewModel.updateNotiCount()
        suggessionViewModel.notiCount.observe(this, {
        })
        setupToolbar()
        postSuggession()
        suggessionViewModel.viewState.observe(this) { render(it) }
    }

    private fun render(viewState: SuggessionViewState) {
        when (viewState) {
            is SuggessionViewState.Loading -> {
                findViewById<LottieAnimationView>(R.id.suggession_loading)
                    .visibility = View.VISIBLE
            }
            is SuggessionViewState.FailGiveSuggession -> {
                findViewById<LottieAnimationView>(R.id.suggession_loading)
                    .visibility = View.GONE
                toast(viewState.message)

            }
            is SuggessionViewState.SuccessGiveSuggession -> {
                findViewById<LottieAnimationView>(R.id.suggession_loading)
                    .visibility = View.GONE
                // Only an exact "Success" message opens the dialog; any other value just leaves
                // the loader hidden.
                if (viewState.data.message == "Success") {
                    dialogForSuccess()
                }
            }
        }
    }

    private fun dialogForSuccess() {
        // Pressing OK dismisses the dialog and then finishes the activity, closing the form.
        showDialogWithOk("Success", msg, okBtn) {
            it.dismiss()
            finish()
        }
    }

    private fun postSuggession() {

        if (!MMFontUtils.isSupportUnicode(applicationContext)) {
            findViewById<MMEditText>(R.id.et_suggession).hint =
                MMFontUtils.uni2zg(getString(R.string.hint_suggession))

        }
        findViewById<MMButtonView>(R.id.btn_suggession).setOnClickListener {
            // The text is stored on the view model before validation, so empty text is kept there
            // too; only a zero-length string counts as empty, so whitespace-only input is sent.
            suggessionViewModel.suggession = findViewById<MMEditText>(R.id.et_suggession).text!!.toString()
            Log.e("Answer", findViewById<MMEditText>(R.id.et_suggession).text.toString())
            if (suggessionViewModel.suggession.isEmpty()) {
                findViewById<MMEditText>(R.id.et_suggession).error =
                    getString(R.string.missing_suggession)
                findViewById<MMEditText>(R.id.et_suggession).requestFocus()

            } else {
                suggessionViewModel.giveSuggession(suggessionViewModel.suggession)
            }

        }
    }

    private fun setupToolbar() {
        findViewById<EzayNavigateBackView>(R.id.tbSuggesion).onClickGoBack {
            finish()
        }
    }
}
