/*
 * Wraps each survey network call in a state stream run on the IO scheduler: a loading state, then
 * either a success state holding the response or a fail state with an error message, so
 * subscribers never receive an error.
 */
package com.rentera.retail.questionSurvey

import com.rentera.retail.data.api.request.SurveyRequest
import com.rentera.retail.utils.PreferenceUtil

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class SurveyRepositoryImpl(private val surveyService: SurveyService) : SurveyRepository{
    override fun getSurveyQuestion(): Observable<SurveyViewState> {
        // Needs a stored user: user!! throws when this method is called, before any stream exists,
        // so that error skips onErrorReturn.
        val user = PreferenceUtil.getUser()
        return surveyService
            .getSurveyQuestion(user!!.id)
            .subscribeOn(Schedulers.io())
            .map<SurveyViewState> {
                    response -> SurveyViewState.SuccessGetSurveyQuestionState(response)
            }
            .startWith(SurveyViewState.LoadingState)
            .onErrorReturn {
                    // A null error message falls back to a fixed text.
                    exception -> SurveyViewState.FailGetSurveyQuestionState(exception.localizedMessage ?: "Something went wrong.")
            }
    }

    override fun putSurveyAnswer(request: SurveyRequest): Observable<SurveyViewState> {
        return surveyService
            .putSurveyAnswer(request)
            .subscribeOn(Schedulers.io())
            .map<SurveyViewState> {
                    response -> SurveyViewState.SuccessPutSurveyAnswerState(response)
            }
            .startWith(SurveyViewState.AnswerLoadingState)
            .onErrorReturn {
                    exception -> SurveyViewState.FailPutSurveyAnswerState(exception.localizedMessage ?: "Something went wrong.")
            }
    }
}
