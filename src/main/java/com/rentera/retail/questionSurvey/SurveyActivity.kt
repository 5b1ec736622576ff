/*
 * Shows a survey: it loads questions from SurveyViewModel, lists them with one editable answer per
 * row, and submits the typed answers. onCreate builds the list and toolbar, asks the view model
 * for questions, and sends each viewState to render, which sets the spinner, the empty view, the
 * submit button and the dialogs. Row text watchers and the submit button share
 * surveyViewModel.surveyAnswer, which holds at most one answer per question id. A layout listener
 * on rootLayout hides question_layout while the root's height gap grows, and shows it again when
 * the gap shrinks.
 */
package com.rentera.retail.questionSurvey

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.rentera.retail.R
import com.rentera.retail.activities.MainActivity
import com.rentera.retail.activities.base.RetailBaseActivity
import com.rentera.retail.data.api.request.SurveyAnswer
import com.rentera.retail.data.api.request.SurveyRequest
import com.rentera.retail.data.api.response.QuestionForSurvey
import com.rentera.retail.utils.AppConstants
import com.rentera.retail.utils.PreferenceUtil
import com.rentera.shared.utils.MMFontUtils
import com.rentera.shared.utils.bind
import com.rentera.shared.utils.toast
import com.rentera.shared.utils.update
import kotlinx.android.synthetic.main.activity_survey.*
import kotlinx.android.synthetic.main.list_item_survey.view.*
import org.jetbrains.anko.alert
import org.jetbrains.anko.clearTask
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.newTask
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The suppression covers the deprecated removeGlobalOnLayoutListener call in onDestroy.
 */
@Suppress("DEPRECATION")
class SurveyActivity : RetailBaseActivity() {

    /**
     * Keeps attachKeyboardListeners from registering the listener twice, and tells onDestroy
     * whether there is a listener to remove.
     */
    private var keyboardListenersAttached = false
    private var rootLayout: ViewGroup? = null
    /**
     * Holds the last height gap recorded by the layout listener; question_layout is shown only
     * when the current gap is smaller than this.
     */
    var temp = 0

    // Shows or hides the question layout depending on how much of the root view the keyboard covers
    private val keyboardLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {

        // The gap between the window's root view and rootLayout; it grows when the layout is
        // shrunk, for example by the soft keyboard.
        val heightDiff = rootLayout!!.rootView.height - rootLayout!!.height
        val contentViewTop = window.findViewById<View>(android.R.id.content).top

        LocalBroadcastManager.getInstance(this@SurveyActivity)

        // Example: the first layout has gap 120, and temp is 0, so the layout is hidden and temp
        // becomes 120. A shrink to gap 900 hides it again and stores 900. A return to gap 120 is
        // below 900, so it is shown.
        if (temp > heightDiff) {
            Log.e("Hide", temp.toString())
            question_layout.visibility = View.VISIBLE

        } else {

            Log.e("Hide", temp.toString())
            question_layout.visibility = View.GONE
            if (temp != heightDiff) {
                temp = heightDiff

            }

        }
    }


    override fun onResume() {
        surveyViewModel.updateNotiCount()

        surveyViewModel.notiCount.observe(this) { }
        super.onResume()
    }
    protected fun onHideKeyboard() {}

    protected fun onShowKeyboard(keyboardHeight: Int) {}

    protected fun attachKeyboardListeners() {
        if (keyboardListenersAttached) {
            return
        }

        // The cast throws if the layout has no ViewGroup with id rootLayout.
        rootLayout = findViewById<View>(R.id.rootLayout)

        as ViewGroup
        rootLayout!!.viewTreeObserver.addOnGlobalLayoutListener(keyboardLayoutListener)

        keyboardListenersAttached = true
    }
    override fun onDestroy() {
        super.onDestroy()
        if (keyboardListenersAttached) {
            rootLayout!!.viewTreeObserver.removeGlobalOnLayoutListener(keyboardLayoutListener)
        }
    }


    /**
     * Koin resolves the view model lazily on first use, which is in onCreate.
     */
    private val surveyViewModel: SurveyViewModel by viewModel()
    var checkList: MutableList<String> = mutableListOf()

    /**
     * setupRecycler must run before viewState is observed, so rv_survey already has its adapter
     * when render calls update.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_survey)
        setupRecycler()
        surveyViewModel.updateNotiCount()

        surveyViewModel.notiCount.observe(this) { }
        setupToolbar()
        surveyViewModel.getSurveyQuestion()
        surveyViewModel.viewState.observe(this) { render(it) }

    }

    private fun setupRecycler() {

        // Starts empty; render supplies the questions.
        rv_survey.bind<QuestionForSurvey>(
            emptyList(),
            R.layout.list_item_survey

        ) { data, _ ->
            txt_question.text = data.question
            // A recycled row drops its last question's watcher and shows this question's answer.
            (ed_survey_answer.tag as? TextWatcher)?.let { ed_survey_answer.removeTextChangedListener(it) }
            // The saved answer is set before the new watcher is attached, so restoring the text
            // does not call checkQty. A question with no saved answer gets null, which clears a
            // recycled row.
            ed_survey_answer.setText(surveyViewModel.surveyAnswer.find { it.questionId == data.id }?.answer)
            ed_survey_answer.addTextChangedListener(
                object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        // Holds the text of whichever row was edited last, not a per-question
                        // value.
                        surveyViewModel.answer = s.toString()
                        // Each text change replaces this question's entry with the current text.
                        checkQty(data, s.toString())
                    }

                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                    }
                }.also { ed_survey_answer.tag = it })

        }.layoutManager(
            LinearLayoutManager(
                applicationContext
            )
        )
        btn_survey.setOnClickListener {
            // Submits only when at least one entry exists; an answer cleared to an empty string
            // still counts as an entry.
            if(surveyViewModel.surveyAnswer.size != 0)surveyViewModel.putSurveyAnswer(
                SurveyRequest(surveyViewModel.surveyAnswer)
                )
        }
    }

    /**
     * Removes any earlier entry for the question and then appends a new one, so each question id
     * appears once and the last edited question moves to the end. PreferenceUtil.user must be
     * non-null, or the !! throws.
     */
    private fun checkQty(item: QuestionForSurvey, qty: String) {
        val answer = surveyViewModel.surveyAnswer.find { it.questionId == item.id }
        if (answer != null) surveyViewModel.surveyAnswer.remove(answer)
        surveyViewModel.surveyAnswer.add(SurveyAnswer(PreferenceUtil.user!!.id, item.id,qty))

    }

    /**
     * A null state matches no branch and changes nothing.
     */
    private fun render(viewState: SurveyViewState?) {
        when (viewState) {
            is SurveyViewState.LoadingState -> {
                survey_loading.visibility = View.VISIBLE
            }
            is SurveyViewState.FailGetSurveyQuestionState -> {
                survey_loading.visibility = View.GONE
                toast(this,viewState.message)
            }
            is SurveyViewState.SuccessGetSurveyQuestionState -> {
                survey_loading.visibility = View.GONE
                survey_point.text = viewState.response.point.toString()
                // With no questions, the empty view replaces the list and submitting is disabled.
                if(viewState.response.data.isEmpty()){
                    empty_question.visibility = View.VISIBLE
                    rv_survey.visibility = View.GONE
                    btn_survey.isEnabled = false
                    btn_survey.background = ContextCompat.getDrawable(this,R.drawable.cart_btn_color)
                }else{
                    rv_survey.visibility = View.VISIBLE
                    empty_question.visibility = View.GONE
                    // When answerstatus is false, the questions are still listed, but the expired
                    // dialog appears and submitting is disabled.
                    if( !viewState.response.answerstatus ) {
                        dialogForExpired()
                        btn_survey.isEnabled = false
                        btn_survey.background = ContextCompat.getDrawable(this,R.drawable.cart_btn_color)
                    } else {
                        btn_survey.isEnabled = true
                        btn_survey.background = ContextCompat.getDrawable(this,R.drawable.primary_round_button_background)
                    }
                }

                // Runs for both the empty and the non-empty case.
                rv_survey.update(viewState.response.data.toMutableList())
            }
            is SurveyViewState.AnswerLoadingState -> {
                survey_loading.visibility = View.VISIBLE
            }
            is SurveyViewState.SuccessPutSurveyAnswerState -> {
                survey_loading.visibility = View.GONE
                // Shows the point total from the submit response before the dialog opens.
                survey_point.text = viewState.response.point.toString()
                dialogForSuccess(viewState.response.point)
            }
            is SurveyViewState.FailPutSurveyAnswerState -> {
                survey_loading.visibility = View.GONE
                dialogForFailPutSurvey(viewState.message)
            }
        }
    }

    /**
     * The dialog cannot be dismissed without its button. Its button clears the task and starts
     * MainActivity, so Back cannot return to this survey.
     */
    private fun dialogForSuccess(point:Int) {
        val builder =
            alert(
                "\u101a\u1014\u1031\u1037\u1016\u103c\u1031\u1006\u102d\u102f\u1019\u103e\u102f\u1021\u1010\u103d\u1000\u103a $point point \u101b\u101b\u103e\u102d\u1015\u102b\u101e\u100a\u103a\u104b",
                if (MMFontUtils.isSupportUnicode(this)) "Success" else MMFontUtils.uni2zg("Success")
            ) {

                isCancelable = false
                // The title is converted with uni2zg when the device lacks Unicode support, the
                // same as in the other dialogs.
                positiveButton(android.R.string.yes) {
                    it.dismiss()
                    startActivity(intentFor<MainActivity>() .clearTask() .newTask())


                }


            }
        builder.show()

    }

    /**
     * Unlike the other two dialogs, this one leaves isCancelable at its default, and dismissing it
     * leaves the answers in place for another try.
     */
    private fun dialogForFailPutSurvey(message: String) {
        val builder =
            alert(
                message,
                if (MMFontUtils.isSupportUnicode(this)) "\u1021\u101e\u102d\u1015\u1031\u1038\u1001\u103b\u1000\u103a" else MMFontUtils.uni2zg("\u1021\u101e\u102d\u1015\u1031\u1038\u1001\u103b\u1000\u103a")
            ) {

                positiveButton(android.R.string.yes) {
                    it.dismiss()
                }


            }
        builder.show()

    }

    /**
     * This only closes the dialog; the activity stays open with submitting already disabled by
     * render.
     */
    private fun dialogForExpired() {
        val builder =
            alert(
                "\u101a\u1014\u1031\u1037\u1021\u1010\u103d\u1000\u103a \u1016\u103c\u1031\u1006\u102d\u102f\u1001\u103d\u1004\u103a\u1037 \u1000\u102f\u1014\u103a\u101e\u103d\u102c\u1038\u1015\u102b\u1015\u103c\u102e\u104b",
                if (MMFontUtils.isSupportUnicode(this)) "\u1021\u101e\u102d\u1015\u1031\u1038\u1001\u103b\u1000\u103a" else MMFontUtils.uni2zg("\u1021\u101e\u102d\u1015\u1031\u1038\u1001\u103b\u1000\u103a")
                ) {

                isCancelable = false
                positiveButton(android.R.string.yes) {
                    it.dismiss()
                }


            }
        builder.show()

    }



    private fun setupToolbar() {

        // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
        survey_toolbar.setOnClickActionThree {
            startActivity(
                Intent(
                    Intent.ACTION_DIAL,
                    Uri.parse("tel:${AppConstants.PHONE}")
                )
            )
        }
        // The toolbar's back action follows the normal back behaviour.
        survey_toolbar.setOnClickBack({ this.onBackPressed() })
    }

    companion object {
        /**
         * Builds a plain explicit intent with no extras, because the activity loads its own data
         * in onCreate.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, SurveyActivity::class.java);

        }
    }

}
