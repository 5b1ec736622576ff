package com.rentera.retail.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.rentera.retail.data.api.request.NotiBackupRequest
import com.rentera.retail.data.api.request.NotiRequest
import com.rentera.retail.data.api.response.WalletResponse
import com.rentera.retail.data.model.Notification
import com.rentera.retail.utils.PreferenceUtil
import com.rentera.shared.utils.addTo

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class StockViewModel(private val repository: StockRepositoryImpl,
                     private val disposable: CompositeDisposable) : ViewModel() {

    var viewState: MutableLiveData<StockViewState> = MutableLiveData()
    var loanViewState: MutableLiveData<StockViewState> = MutableLiveData()

    var badgeValue = 0

    var notificationRequest: NotiRequest? = null
    var notiListById: MutableList<String> = ArrayList()

    var notiLists: List<Notification> = ArrayList()

    fun getImageUrl() {
        val disposable: Disposable = repository.getImageUrl()
            .observeOn(Schedulers.io())
            .subscribe { viewState.postValue(it) }
        disposable.addTo(this.disposable)
    }

    fun getUserLevelStatus() {
        val disposable: Disposable = repository.getUserLevelStatus()
            .observeOn(Schedulers.io())
            .subscribe { this.loanViewState.postValue(it) }
        disposable.addTo(this.disposable)
    }

    fun getWallAmount() {
        val disposable: Disposable = repository.getWalletAmount()
            .observeOn(Schedulers.io())
            .subscribe { this.viewState.postValue(it) }
        disposable.addTo(this.disposable)
    }

    fun updateWalletDatabase(wallet: WalletResponse.Wallet?) {
        wallet?.let { repository.updateWalletDatabase(it) }
    }

    fun checkUserPermission() {
        val disposable: Disposable = repository.userPermission()
            .observeOn(Schedulers.io())
            .subscribe { viewState.postValue(it) }
        disposable.addTo(this.disposable)
    }

    fun loadNoti() {
        // notificationRequest must be set before this call, or it throws a NullPointerException.
        val disposable: Disposable = repository.loadNoti(notificationRequest!!)
            .observeOn(Schedulers.io())
            .subscribe { this.viewState.postValue(it) }
        disposable.addTo(this.disposable)
    }

    fun loadPromotion() {

        // With no stored user, the id sent is the string "null".
        repository.loadPromotion(PreferenceUtil.user?.id.toString())
            .doOnSubscribe {
                viewState.postValue(StockViewState.LoadingStockState)
            }
            .observeOn(Schedulers.io())
            .subscribe { viewState.postValue(it) }

    }

    fun getUnReadNotiCount(): Int {
        // Counts notifications whose id is not in PreferenceUtil.notiId; an empty notiLists gives
        // 0.
        return notiLists.filter { PreferenceUtil.notiId.contains(it.id) == false }.size
    }

    // Unread notifications first, then read ones; the first and last read items get flagged.
    val bindableNotiList: MutableList<Notification>
        @JvmName("bindableNotiList") get() = getBindableNotiList()

    fun getBindableNotiList(): MutableList<Notification> {
        val list = notiLists.filter { PreferenceUtil.notiId.contains(it.id) }
        val listResult: MutableList<Notification> =
            (notiLists.filter { PreferenceUtil.notiId.contains(it.id) == false } + list).toMutableList()

        return listResult.mapIndexed { index, notification ->
            notification.isRead = PreferenceUtil.notiId.contains(notification.id) == true
            if (notification.isRead == true) {

                // At index 0 no unread items precede it, so when every notification is read, the
                // first one opens the read group.
                if (index - 1 >= 0) {
                    // A read item directly after an unread one starts the read group, so it gets
                    // firstRead; with the example order [unread A, read B, read C], only B is
                    // flagged.
                    notification.isFirstRead = listResult[index - 1].isRead == false
                } else {
                    notification.isFirstRead = true
                }
                // Only read items get lastRead, lastItem and firstRead set here, and the
                // Notification objects in notiLists are changed in place.
                notification.isLastRead = index == listResult.size - 1
                notification.isLastItem = index == listResult.size - 1
            }

            notification
        }.toMutableList()
    }

    fun backupNotification(backupNotiRequest: NotiBackupRequest) {
        val disposable: Disposable = repository.backupNotification(backupNotiRequest)
            .observeOn(Schedulers.io())
            .subscribe { this.viewState.postValue(it) }
        disposable.addTo(this.disposable)
    }

    fun checkRetailAppUpdate() {
        val disposable: Disposable = repository.checkRetailAppUpdate()
            .observeOn(Schedulers.io())
            .subscribe { this.viewState.postValue(it) }
        disposable.addTo(this.disposable)
    }

    fun backNotiById() {
        val disposable: Disposable = repository.backupNotiById()
            .observeOn(Schedulers.io())
            .subscribe { this.viewState.postValue(it) }
        disposable.addTo(this.disposable)
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes pending requests so none post after the ViewModel is cleared.
        disposable.clear()
        viewState = MutableLiveData()
    }
}
