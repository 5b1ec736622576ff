/*
 * Runs the easy-pay category, biller and FAQ requests through the repository and publishes each
 * state they emit into one LiveData for the screen. All three requests share viewState, so an
 * observer tells results apart only by the state subtype, and a late reply can follow an earlier
 * one of another kind. Their subscriptions share one CompositeDisposable, which is cleared when
 * the ViewModel is cleared.
 */
package com.rentera.zayphoe.easypay.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.rentera.shared.utils.addTo
import com.rentera.zayphoe.easypay.repository.EasyPayRepositoryImpl
import com.rentera.zayphoe.model.response.EasyPayBillerResponse
import com.rentera.zayphoe.model.response.EasyPayCategoryResponse
import com.rentera.zayphoe.model.response.FAQResponse

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

class EasyPayViewModel(private val repository: EasyPayRepositoryImpl,
                       private val disposable: CompositeDisposable) : ViewModel() {

    var viewState = MutableLiveData<EasyPayViewState>()
    var categoryList: MutableList<EasyPayCategoryResponse.EasyPayCategory> = ArrayList()
    var billerList: MutableList<EasyPayBillerResponse.EasyPayBiller> = ArrayList()
    var faqList: MutableList<FAQResponse.FAQ> = ArrayList()

    fun getEasyPayCategoryList() {
        repository.getEasyPayCategoryList()
                .observeOn(Schedulers.io())
                .subscribe {
                    // observeOn above moves this callback onto an io thread. postValue hands the
                    // value to the main thread there, whereas setValue would throw off the main
                    // thread.
                    viewState.postValue(it)
                }.addTo(disposable)
    }

    /**
     * billerCode is passed to the repository unchanged.
     */
    fun getEasyPayBillerList(billerCode: String) {
        repository.getEasyPayBillerList(billerCode)
                .observeOn(Schedulers.io())
                .subscribe {
                    viewState.postValue(it)
                }.addTo(disposable)
    }

    fun getEasyPayFaqList(){
        repository.getEasyPayFaqList()
                .observeOn(Schedulers.io())
                .subscribe {
                    viewState.postValue(it)
                }.addTo(disposable)
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing pending requests first stops them from posting into viewState after the
        // ViewModel is gone.
        disposable.clear()
        // Observers still attached to the old LiveData get nothing further from this instance.
        viewState = MutableLiveData()
    }

}
