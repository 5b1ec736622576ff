/*
 * Holds the biller detail screen state. Each request method subscribes to the matching repository
 * Observable and posts every emitted BillerDetailViewState into viewState. Each subscription is
 * tracked in the shared CompositeDisposable, so onCleared can stop all requests at once. All
 * methods write to the same LiveData, so observers see states from overlapping requests in the
 * order they are emitted.
 */
package com.rentera.zayphoe.easypay.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.rentera.shared.utils.addTo
import com.rentera.zayphoe.easypay.model.BillerRequest
import com.rentera.zayphoe.easypay.repository.BillerDetailRepositoryImpl
import com.rentera.zayphoe.model.response.EasyPayBillerResponse
import com.rentera.zayphoe.model.response.EasyPayCategoryResponse

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class BillerDetailViewModel(
    private val repository: BillerDetailRepositoryImpl,
    private val disposable: CompositeDisposable
) : ViewModel() {

    /**
     * Declared var because onCleared replaces it with a fresh instance.
     */
    var viewState = MutableLiveData<BillerDetailViewState>()
    var categoryList = mutableListOf<EasyPayCategoryResponse.EasyPayCategory>()
    var billerList = mutableListOf<EasyPayBillerResponse.EasyPayBiller>()

    fun getEasyPayRequestFormat(billerCode: String) {
        // Emissions arrive on an IO thread, so postValue hands each one to the main thread; if
        // several arrive before it runs, only the latest is delivered.
        repository.getEasyPayRequestFormat(billerCode)
            .observeOn(Schedulers.io())
            .subscribe { viewState.postValue(it) }
            .addTo(disposable)
    }

    fun inquiryBillerTransaciton(billerRequest: BillerRequest) {
        repository.inquiryBillerTransaciton(billerRequest)
            .observeOn(Schedulers.io())
            .subscribe { viewState.postValue(it) }
            .addTo(disposable)
    }

    fun confirmBillerTransaciton(billerRequest: BillerRequest) {
        repository.confirmBillerTransaciton(billerRequest)
            .observeOn(Schedulers.io())
            .subscribe { viewState.postValue(it) }
            .addTo(disposable)
    }

    fun inquiryBillerCanalPlus(billerRequest: BillerRequest) {
        repository.inquiryBillerCanalPlus(billerRequest)
            .observeOn(Schedulers.io())
            .subscribe { viewState.postValue(it) }
            .addTo(disposable)
    }

    fun confirmBillerCanalPlus(billerRequest: BillerRequest) {
        repository.confirmBillerCanalPlus(billerRequest)
            .observeOn(Schedulers.io())
            .subscribe { viewState.postValue(it) }
            .addTo(disposable)
    }

    override fun onCleared() {
        super.onCleared()
        // clear cancels running requests but leaves the container usable for later subscriptions.
        disposable.clear()
        viewState = MutableLiveData()
    }
}
