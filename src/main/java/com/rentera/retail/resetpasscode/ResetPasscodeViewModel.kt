/*
 * Sends the reset request through the repository and republishes its results as view states for
 * the activity to render.
 */
package com.rentera.retail.resetpasscode

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.rentera.retail.data.api.request.ResetPasscodeRequest
import com.rentera.shared.utils.addTo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class ResetPasscodeViewModel(private val resetPasscodeRepository: ProfileEditRepositoryImpl,
                             private val disposable: CompositeDisposable): ViewModel() {

    /**
     * Receives the loading state first, then each state the repository stream emits.
     */
    var viewState = MutableLiveData<ResetPasscodeViewState>()

    fun resetPasscode(resetPasscode: ResetPasscodeRequest){
        resetPasscodeRepository.resetPasscode(
                resetPasscode
        )
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { viewState.postValue(ResetPasscodeViewState.ResetPasswordLoadingState) }
                .subscribe { viewState.postValue(it) }
                .addTo(disposable)
    }

    override fun onCleared() {
        super.onCleared()
        disposable.clear()
        viewState.value = null
    }
}
