/*
 * Sends phone or address updates for the stored user through the repository and exposes each
 * request's progress as view state in LiveData. A tap builds a request with "retailshop" and the
 * user id, posts a loading state on subscription, then sets each result on the main thread. Every
 * subscription joins the shared CompositeDisposable, which onCleared clears.
 */
package com.rentera.retail.profileedit

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.rentera.retail.data.api.request.ProfileEditRequest
import com.rentera.retail.resetpasscode.ProfileEditRepositoryImpl
import com.rentera.retail.resetpasscode.ResetAddressViewState
import com.rentera.retail.resetpasscode.ResetPhoneViewState
import com.rentera.retail.utils.PreferenceUtil
import com.rentera.shared.utils.addTo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class ProfileEditViewModel(
    private val profileEditRepository: ProfileEditRepositoryImpl,
    private val disposable: CompositeDisposable
) : ViewModel() {
  var phoneEditViewState: MutableLiveData<ResetPhoneViewState> = MutableLiveData()
  var addressEditViewState: MutableLiveData<ResetAddressViewState> = MutableLiveData()

  /**
   * Requires a stored user: PreferenceUtil.getUser() returning null makes the !! throw before any
   * request is made.
   */
  fun onTapEditPhone(phone: String) {
    profileEditRepository.resetPhoneNumber(
        ProfileEditRequest(
            "retailshop",
            PreferenceUtil.getUser()!!.id,
            phone
        )
    )
        .doOnSubscribe { phoneEditViewState.postValue(ResetPhoneViewState.ResetPhoneViewLoadingState) }
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { phoneEditViewState.value = it }
        .addTo(disposable)
  }

  /**
   * Passes the address by name, unlike onTapEditPhone, where the value is the third positional
   * argument.
   */
  fun onTapEditAddress(address: String) {
    profileEditRepository.resetAddress(
        ProfileEditRequest(
            "retailshop",
            PreferenceUtil.getUser()!!.id,
            address = address
        )
    )
        .doOnSubscribe { addressEditViewState.postValue(ResetAddressViewState.ResetAddressViewLoadingState) }
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { addressEditViewState.value = it }
        .addTo(disposable)
  }

  /**
   * clear() disposes pending requests so no result arrives after this point, and both states are
   * reset to null.
   */
  override fun onCleared() {
    super.onCleared()
    disposable.clear()
    phoneEditViewState.value = null
    addressEditViewState.value = null
  }
}
