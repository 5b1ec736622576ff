/*
 * Retrofit endpoints for the survey: the GET sends the given id as the retailshopid query
 * parameter, and the POST sends the request object as the body.
 */
package com.rentera.retail.questionSurvey

import com.rentera.retail.data.api.request.SurveyRequest
import com.rentera.retail.data.api.response.QuestionForSurveyResponse
import com.rentera.retail.data.api.response.SurveyAnswerResponse

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface SurveyService {
    @GET("services/getsurveyanswer")
    fun getSurveyQuestion(@Query("retailshopid") id: String): Observable<QuestionForSurveyResponse>
    @POST("services/putsurveyanswer")
    fun putSurveyAnswer(@Body surveyRequest: SurveyRequest): Observable<SurveyAnswerResponse>
}
