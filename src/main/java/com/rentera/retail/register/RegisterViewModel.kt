/*
 * Drives the registration screen through a single LiveData. Each action calls the repository and
 * posts whatever it emits, or a local state, into viewState, so an observer tells outcomes apart
 * by their RegisterViewState subtype. Every subscription is added to the injected
 * CompositeDisposable, which owns its lifetime. Register and phone checks post a loading state
 * when subscribed; city, township and upload calls do not. The registration request is built
 * lazily and reused until it is sent.
 */
package com.rentera.retail.register

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.rentera.retail.data.api.request.RegisterRequest
import com.rentera.retail.data.model.City
import com.rentera.retail.data.model.Township
import com.rentera.shared.utils.addTo

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.io.File

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class RegisterViewModel(
    private val repositoryImpl: RegisterRepositoryImpl,
    private val disposable: CompositeDisposable
) : ViewModel() {

    var cityList: List<City> = emptyList()
    var townshipList: List<Township> = emptyList()
    var selectedRegionId = ""
    var selectedTownshipId = ""
    var isProfile = false
    var isTownshipSelectedNothing = true
    /**
     * Held here so that createRegisterData returns the same instance on every call, which lets
     * fields be filled in over several steps before register is called.
     */
    private var registerRequest: RegisterRequest? = null

    var viewState = MutableLiveData<RegisterViewState>()


    /* get register data form how to use it like this  createRegisterData().apply{} */
    fun createRegisterData(): RegisterRequest {
        if (registerRequest == null) {
            registerRequest = RegisterRequest()
        }
        return registerRequest!!
    }

    /**
     * Posts LoadingRegisterState as soon as subscription starts, then posts the repository's
     * result as the next state.
     */
    fun register(registerRequest: RegisterRequest) {
        repositoryImpl.register(registerRequest)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { viewState.postValue(RegisterViewState.LoadingRegisterState) }
            .subscribe { viewState.postValue(it) }
            .addTo(disposable)
    }

    fun checkPhoneno(phoneno: String) {
        repositoryImpl.checkPhoneno(phoneno)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { viewState.postValue(RegisterViewState.LoadingCheckPhoneState) }
            .subscribe { viewState.postValue(it) }
            .addTo(disposable)
    }


    fun loadCity() {
        repositoryImpl.loadCity()
            .observeOn(Schedulers.io())
            .subscribe { viewState.postValue(it) }
            .addTo(disposable)
    }

    fun loadTownship(unselect: Boolean = false) {
        // When unselect is true, no request is made and a state holding a fixed placeholder label
        // is posted instead.
        if (!unselect)
            repositoryImpl.loadTownship()
                .observeOn(Schedulers.io())
                .subscribe { viewState.postValue(it) }
                .addTo(disposable)
        else
            viewState.postValue(
                RegisterViewState.NothingSelectTownshipState("ရွေးချယ်ပါ")
            )
    }

    fun uploadProfile(file: File) {
        val requestBody = RequestBody.create("image/*".toMediaType(), file)
        // The part goes out under the form field name file, carrying the local file name;
        // uploadLicence builds its part the same way.
        val body = MultipartBody.Part.createFormData("file", file.name, requestBody)
        repositoryImpl.uploadProfile(body)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                viewState.postValue(it)
            }
            .addTo(disposable)

    }

    fun uploadLicence(file: File) {
        val requestBody = RequestBody.create("image/*".toMediaType(), file)
        val body = MultipartBody.Part.createFormData("file", file.name, requestBody)
        repositoryImpl.uploadLicence(body)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                viewState.postValue(it)
            }
            .addTo(disposable)

    }

}
