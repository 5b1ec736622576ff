/*
 * Tests the survey screen against the backend's questions and survey_answers tables. open() logs
 * in, builds the activity and waits until the survey point label is filled, which marks the
 * questions as loaded. The tests check that only answered questions are sent and that each answer
 * stays with its own question after rows are recycled. They also check that an already answered
 * survey, or one with no questions, leaves the send button disabled.
 */
package com.rentera.retail.questionSurvey

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rentera.retail.AppTest
import com.rentera.retail.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

class SurveyActivityTest : AppTest() {

    private fun open(): SurveyActivity {
        logIn("09420000001")
        val activity = Robolectric.buildActivity(SurveyActivity::class.java,
            SurveyActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get()
        waitUntil { activity.findViewById<TextView>(R.id.survey_point).text.isNotEmpty() }
        return activity
    }

    /**
     * Text of the latest dialog's message view, or null when there is no dialog or no message
     * view.
     */
    private fun message() = ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    @Test
    fun answersAreSentAndThePointsAwarded() {
        val activity = open()
        val rv = activity.findViewById<RecyclerView>(R.id.rv_survey)
        assertEquals("How did you hear about us?", rv.row(0).findViewById<TextView>(R.id.txt_question).text.toString())
        rv.row(0).findViewById<EditText>(R.id.ed_survey_answer).setText("A friend")
        // The middle question is left blank, and only q1 and q3 are expected in the backend, so
        // blank answers are not sent.
        rv.row(2).findViewById<EditText>(R.id.ed_survey_answer).setText("Fast")

        activity.findViewById<View>(R.id.btn_survey).performClick()
        waitUntil { message()?.contains("50 point") == true }

        val answers = backend.state.table("survey_answers").map { it.get("questionid").asString to it.get("answer").asString }
        assertEquals(listOf("q1" to "A friend", "q3" to "Fast"), answers)
        // The shop's stored point total must reflect the award announced in the dialog.
        assertEquals(1250, backend.state.find("shops", "s1")!!.get("points").asInt)
    }

    @Test
    fun aRecycledRowKeepsEachAnswerWithItsQuestion() {
        (4..30).forEach { n -> backend.state.table("questions") += backend.state.find("questions", "q3")!!.deepCopy()
            .apply { addProperty("id", "q$n"); addProperty("question", "Question $n"); addProperty("orderby", n) } }
        val activity = open()
        val rv = activity.findViewById<RecyclerView>(R.id.rv_survey)
        // A fixed 1080 by 800 size lets the RecyclerView lay out only the first rows, so scrolling
        // must rebind holders.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 800)
        rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<EditText>(R.id.ed_survey_answer).setText("First")
        // Scrolls far past the end so that position 29, question q30, is bound. Its field must be
        // empty, not carrying the text typed at position 0.
        rv.scrollBy(0, 100_000)
        val last = rv.findViewHolderForAdapterPosition(29)!!.itemView
        assertEquals("", last.findViewById<EditText>(R.id.ed_survey_answer).text.toString())
        last.findViewById<EditText>(R.id.ed_survey_answer).setText("Last")

        activity.findViewById<View>(R.id.btn_survey).performClick()
        waitUntil { backend.state.table("survey_answers").isNotEmpty() }
        val answers = backend.state.table("survey_answers").map { it.get("questionid").asString to it.get("answer").asString }
        // Only q1 and q30 carry answers, each paired with its own question.
        assertEquals(listOf("q1" to "First", "q30" to "Last"), answers)
    }

    @Test
    fun anAnsweredSurveyIsExpiredAndCannotBeSent() {
        // An existing answer by shop s1 marks the survey as already answered before the screen
        // opens.
        backend.state.table("survey_answers").add(com.google.gson.JsonObject().apply {
            addProperty("retailshopid", "s1"); addProperty("questionid", "q1"); addProperty("answer", "x")
        })
        val activity = open()
        // Opening the screen shows a dialog at once, and its exact text is compared.
        assertEquals("\u101a\u1014\u1031\u1037\u1021\u1010\u103d\u1000\u103a \u1016\u103c\u1031\u1006\u102d\u102f\u1001\u103d\u1004\u103a\u1037 \u1000\u102f\u1014\u103a\u101e\u103d\u102c\u1038\u1015\u102b\u1015\u103c\u102e\u104b", message())
        assertFalse(activity.findViewById<View>(R.id.btn_survey).isEnabled)
    }

    @Test
    fun noQuestionsShowTheEmptyView() {
        // With the questions table cleared, the list has nothing to show.
        backend.state.table("questions").clear()
        val activity = open()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.empty_question).visibility)
        assertFalse(activity.findViewById<View>(R.id.btn_survey).isEnabled)
    }
}
