/*
 * Subscribes to the repository's state streams and posts each state to viewState for the screen;
 * subscriptions live in the CompositeDisposable until clearing.
 */
package com.rentera.retail.questionSurvey

import androidx.lifecycle.MutableLiveData

import com.rentera.retail.base.BaseViewModel
import com.rentera.retail.data.api.request.SurveyAnswer
import com.rentera.retail.data.api.request.SurveyRequest
import com.rentera.shared.utils.addTo

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class SurveyViewModel(
    private val repositoryImpl: SurveyRepositoryImpl,
    private val compositeDisposable: CompositeDisposable
) : BaseViewModel() {
    var viewState: MutableLiveData<SurveyViewState> = MutableLiveData()
    var answer: String = ""
    var surveyAnswer: MutableList<SurveyAnswer> = mutableListOf()

    fun getSurveyQuestion() {
        repositoryImpl
            .getSurveyQuestion()
            .observeOn(Schedulers.io())
            .subscribe {
                    // postValue moves each state to the main thread; states posted before it runs
                    // collapse to the latest, so a loading state may never show.
                    state -> viewState.postValue(state)
            }
            .addTo(compositeDisposable)

    }

    fun putSurveyAnswer(surveyRequest: SurveyRequest) {
        repositoryImpl
            .putSurveyAnswer(surveyRequest)
            .observeOn(Schedulers.io())
            .subscribe {
                    state -> viewState.postValue(state)
            }
            .addTo(compositeDisposable)
    }

    /**
     * Clearing stops pending requests; the new LiveData leaves old observers without further
     * states.
     */
    override fun onCleared() {
        super.onCleared()
        compositeDisposable.clear()
        viewState = MutableLiveData()
    }
}
