/*
 * Drives a top-up screen. It fetches the top-up list on creation and sends top-up or withdraw
 * requests on demand. Each repository stream emits ZayPhoeTopupViewState values into one shared
 * viewState LiveData, so observers tell results apart by subtype. Subscriptions go into the
 * injected CompositeDisposable, and onCleared clears them.
 */
package com.rentera.zayphoe.zayphoe.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.rentera.shared.utils.addTo
import com.rentera.zayphoe.model.response.ZayPhoeTopupResponse
import com.rentera.zayphoe.zayphoe.repository.ZayPhoeTopupRepositoryImpl

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

class ZayPhoeTopupViewModel(private val repository: ZayPhoeTopupRepositoryImpl, private val disposable: CompositeDisposable) : ViewModel() {
    var viewState = MutableLiveData<ZayPhoeTopupViewState>()
    var topupList : List<ZayPhoeTopupResponse.ZayPhoeTopup> = ArrayList()

    /**
     * Starts the list fetch at construction, so the screen does not need to request it.
     */
    init {
         getZayPhoeTopupList()
    }

    private fun getZayPhoeTopupList(){
        // observeOn runs this callback on an IO thread, so postValue is used to hand the state to
        // the main thread.
        repository.getZayPhoeTopupList().observeOn(Schedulers.io()).subscribe { state -> viewState.postValue(state)
        }.addTo(disposable)
    }

    fun requestZayPhoeTopup(amount: Int){
        repository.requestZayPhoeTopup(amount).observeOn(Schedulers.io()).subscribe { state -> viewState.postValue(state)
        }.addTo(disposable)
    }

    fun requestZayPhoeWithdraw(amount: Int){
        repository.requestZayPhoeWithdraw(amount).observeOn(Schedulers.io()).subscribe { state -> viewState.postValue(state)
        }.addTo(disposable)
    }

    override fun onCleared() {
        super.onCleared()
        disposable.clear()
        viewState = MutableLiveData()
    }
}
