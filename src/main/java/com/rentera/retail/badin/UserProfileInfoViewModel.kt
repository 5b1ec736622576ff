/*
 * Fills LiveData for a profile screen from two repositories. Recent products and the
 * MtkIntegration link share viewState, both notification calls share stockViewState, and the
 * office phone has its own. Each load subscribes once and uses postValue because results are
 * observed on the IO scheduler. Every subscription goes into the shared CompositeDisposable, which
 * onCleared clears.
 */
package com.rentera.retail.badin

import androidx.lifecycle.MutableLiveData
import com.rentera.retail.base.BaseViewModel
import com.rentera.retail.data.api.request.NotiRequest
import com.rentera.retail.main.StockRepositoryImpl
import com.rentera.retail.main.StockViewState
import com.rentera.retail.officephone.OfficePhoneViewState
import com.rentera.retail.utils.PreferenceUtil
import com.rentera.shared.utils.addTo
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class UserProfileInfoViewModel ( private val repository: RecentProductsRepositoryImpl,private val stockRepository : StockRepositoryImpl,private val disposable: CompositeDisposable) : BaseViewModel() {

    var viewState : MutableLiveData<RecentProductsViewState> = MutableLiveData()
    var viewOfficePhoneState : MutableLiveData<OfficePhoneViewState> = MutableLiveData()
    var link: String = ""

    var notiCountLD: MutableLiveData<Int> = MutableLiveData()

    var stockViewState: MutableLiveData<StockViewState> = MutableLiveData()
    fun loadRecentProductsList(){
        repository.loadAllRecentProducts()
            .observeOn(Schedulers.io())
            .subscribe {
                viewState.postValue(it)
            }.addTo(disposable)
    }

    fun backNotiById(){
        stockRepository.backupNotiById()
            .observeOn(Schedulers.io())
            .subscribe {
                stockViewState.postValue(it)
            }.addTo(disposable)
    }

    fun loadNoti(){
        // The `!!` throws if PreferenceUtil.user is null, so call this only after a user is
        // stored.
        stockRepository.loadNoti(NotiRequest(PreferenceUtil.user!!.id,PreferenceUtil.notiId))
            .observeOn(Schedulers.io())
            .subscribe {
                stockViewState.postValue(it)
            }.addTo(disposable)
    }

    fun loadOfficePhone(){
        // Loading is posted when the subscription starts, so observers see Loading before the
        // result. On error nothing more is posted.
        stockRepository.loadOfficePhone().doOnSubscribe {
            viewOfficePhoneState.postValue(OfficePhoneViewState.Loading)
        }
            .observeOn(Schedulers.io())
            .subscribe({
                viewOfficePhoneState.postValue(it)
            },{
                // errors are ignored
            }).addTo(disposable)
    }
    fun loadRecentLink(){


        // Posts into the same viewState as the recent list, so observers must tell the two apart
        // by state type.
        repository.mtkIntegration()
            .observeOn(Schedulers.io())
            .subscribe {
                viewState.postValue(it)
            }.addTo(disposable)
    }
    override fun onCleared() {
        super.onCleared()
        disposable.clear()
        // Observers still attached to the old instance get no further values.
        viewState = MutableLiveData()
    }
}
