/*
 * Sealed set of screen states, with separate loading, success and fail states for fetching
 * questions and for submitting answers, so a when over them can tell which request a state came
 * from.
 */
package com.rentera.retail.questionSurvey

import com.rentera.retail.data.api.response.QuestionForSurveyResponse
import com.rentera.retail.data.api.response.SurveyAnswerResponse

sealed class SurveyViewState {
    object LoadingState : SurveyViewState()
    object NullState : SurveyViewState()
    data class SuccessGetSurveyQuestionState(
        var response: QuestionForSurveyResponse
    ) : SurveyViewState()
    data class FailGetSurveyQuestionState(var message: String) : SurveyViewState()

    object AnswerLoadingState : SurveyViewState()
    data class SuccessPutSurveyAnswerState(
        var response: SurveyAnswerResponse
    ) : SurveyViewState()
    data class FailPutSurveyAnswerState(var message: String) : SurveyViewState()
}
