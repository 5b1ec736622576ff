/*
 * Holds the login screen's observable state and starts repository calls. Each emitted state is
 * posted into a LiveData field the UI watches. Login and token registration both feed viewState,
 * notification loading and backup feed stockViewState, and office phone loading feeds
 * viewOfficePhoneState. Every subscription goes into the shared CompositeDisposable, which
 * onCleared empties.
 */
package com.rentera.retail.login

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.rentera.retail.data.api.request.LoginRequest
import com.rentera.retail.data.api.request.NotiRequest
import com.rentera.retail.data.api.request.TokenRegisterRequest
import com.rentera.retail.data.api.response.LoginResponse
import com.rentera.retail.main.StockRepositoryImpl
import com.rentera.retail.main.StockViewState
import com.rentera.retail.officephone.OfficePhoneViewState
import com.rentera.retail.utils.PreferenceUtil
import com.rentera.shared.utils.addTo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class LoginViewModel(
    private val stockRepository: StockRepositoryImpl,
    private val loginRepositoryImpl: LoginRepositoryImpl,
    private val disposable: CompositeDisposable
) : ViewModel() {

    private var loginRequest: LoginRequest? = null
    var viewState = MutableLiveData<LoginViewState>()
    var stockViewState = MutableLiveData<StockViewState>()
    var viewOfficePhoneState = MutableLiveData<OfficePhoneViewState>()
    var notificationRequest: NotiRequest? = null

    lateinit var loginResponse: LoginResponse

    fun loadNoti() {
        // notificationRequest must be set before this call; if it is null, `!!` throws before any
        // request is made.
        stockRepository.loadNoti(notificationRequest!!)
            .observeOn(Schedulers.io())
            .subscribe {
                stockViewState.postValue(it)
            }.addTo(disposable)
    }

    /**
     * Lazily creates one LoginRequest and returns that same instance on later calls, so callers
     * can fill it across several steps.
     */
    fun createLoginData(): LoginRequest {
        if (this.loginRequest == null) {
            this.loginRequest = LoginRequest()
        }
        return loginRequest!!
    }

    fun login(loginRequest: LoginRequest) {
        loginRepositoryImpl.login(loginRequest)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // postValue hands the state to the main thread asynchronously, so several quick
                // emissions may collapse into the latest one.
                viewState.postValue(it)
            }
            .addTo(disposable)
    }

    fun registerToken() {
        // The request is built from PreferenceUtil at call time, so it uses whatever user and
        // token are saved at that moment; the user id is null when no user is stored.
        loginRepositoryImpl.registerToken(TokenRegisterRequest("retailshop", PreferenceUtil.user?.id, PreferenceUtil.notiToken))
            .observeOn(Schedulers.io())
            .subscribe {
                viewState.postValue(it)
            }
            .addTo(disposable)
    }

    fun backNotiById() {
        stockRepository.backupNotiById()
            .observeOn(Schedulers.io())
            .subscribe {
                stockViewState.postValue(it)
            }
            .addTo(disposable)
    }

    fun loadOfficePhone() {
        // Loading is posted as soon as the subscription starts, before the repository emits
        // anything. postValue lets the result arrive from any thread.
        stockRepository.loadOfficePhone()
            .doOnSubscribe { viewOfficePhoneState.postValue(OfficePhoneViewState.Loading) }
            .subscribe {
                viewOfficePhoneState.postValue(it)
            }
            .addTo(disposable)
    }

    override fun onCleared() {
        super.onCleared()
        // Replaces viewState with a fresh, empty LiveData; observers attached to the old instance
        // stay on it. clear() disposes every subscription but leaves the container reusable.
        viewState = MutableLiveData()
        disposable.clear()
    }
}
