/*
 * Contract for fetching survey questions and sending answers, each as a stream of screen states.
 */
package com.rentera.retail.questionSurvey

import com.rentera.retail.data.api.request.SurveyRequest

import io.reactivex.Observable

interface SurveyRepository {
    fun getSurveyQuestion(): Observable<SurveyViewState>
    fun putSurveyAnswer(request: SurveyRequest): Observable<SurveyViewState>
}
