/*
 * Holds the state of the loan application screen and forwards its requests to the register and
 * loan repositories. City and township results from the register repository are posted to
 * registerViewState. Form submission, photo upload and user level lookup go through the loan
 * repository and are posted to loanApplyViewState. Every subscription is added to the shared
 * CompositeDisposable, which onCleared clears.
 */
package com.rentera.retail.loanform.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.rentera.retail.data.model.City
import com.rentera.retail.data.model.Township
import com.rentera.retail.loanform.model.LoanFormRequest
import com.rentera.retail.loanform.repository.LoanApplyRepositoryImpl
import com.rentera.retail.register.RegisterRepositoryImpl
import com.rentera.retail.register.RegisterViewState
import com.rentera.shared.utils.addTo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class LoanApplyViewModel(
    private val registerRepositoryImpl: RegisterRepositoryImpl,
    private val loanRepositoryImpl: LoanApplyRepositoryImpl,
    private val disposable: CompositeDisposable
) : ViewModel() {

    var loanFormRequest: LoanFormRequest? = null
    var photoPosition: Int = 1

    var selectedCurrentRegionId = ""
    var selectedCurrentTownshipId = ""
    var selectedCurrentRegion = ""
    var selectedCurrentTownship = ""
    var selectedRegionId = ""
    var selectedTownshipId = ""
    var selectedRegion = ""
    var selectedTownship = ""

    var cityList = listOf<City>()
    var townshipList = listOf<Township>()
    var currentTownshipList = listOf<Township>()

    // city and township never selected empty option
    var isCurrentTownshipSelectedNothing = true
    var isTownshipSelectedNothing = true

    /**
     * Both LiveData fields are var because onCleared swaps in new instances; observers keep
     * whichever instance they subscribed to.
     */
    var registerViewState: MutableLiveData<RegisterViewState> = MutableLiveData()
    var loanApplyViewState: MutableLiveData<LoanApplyViewState> = MutableLiveData()

    /**
     * Creates the request on the first call and returns that same instance afterwards, so callers
     * filling it in share one object until loanFormRequest is reassigned.
     */
    fun createRegisterData(): LoanFormRequest {
        if (loanFormRequest == null) {
            loanFormRequest = LoanFormRequest()
        }
        return loanFormRequest!!
    }

    fun loadCity() {
        // Results are observed on the io scheduler, so postValue is used to hand each state over
        // to the main thread.
        registerRepositoryImpl
            .loadCity()
            .observeOn(Schedulers.io())
            .subscribe {
                registerViewState.postValue(it)
            }.addTo(disposable)
    }

    fun loadTownship(unselect: Boolean = false) {
        if (!unselect) {
            registerRepositoryImpl
                .loadTownship()
                .observeOn(Schedulers.io())
                .subscribe {
                    registerViewState.postValue(it)
                }.addTo(disposable)
        } else {
            // When unselect is true no request is made; a NothingSelectTownshipState carrying a
            // fixed label is posted instead.
            registerViewState.postValue(RegisterViewState.NothingSelectTownshipState("ရွေးချယ်ပါ"))
        }
    }

    /**
     * The subscriber has no error callback because failures of the call already arrive as
     * FailRegisterLoanState from the repository's onErrorReturn.
     */
    fun registerLoanForm(loanFormRequest: LoanFormRequest) {
        loanRepositoryImpl.registerLoanForm(loanFormRequest)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                LoanApplyViewState.LoadingRegisterLoanState
            }
            .subscribe {
                loanApplyViewState.postValue(it)
            }
            .addTo(disposable)
    }

    fun uploadLoanPhoto(
        file: File
    ) {
        val reqFile = RequestBody.create("image/*".toMediaType(), file)
        val body = MultipartBody.Part.createFormData("file", file.name, reqFile)

        loanRepositoryImpl.uploadLoanPhoto(body)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                loanApplyViewState.postValue(it)
            }.addTo(disposable)
    }

    /**
     * States arrive as LoadingLevelListState first, then a success or fail state, each posted to
     * loanApplyViewState.
     */
    fun getAllUserLevel(){
        loanRepositoryImpl.getAllUserLevel()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                LoanApplyViewState.LoadingLevelListState
            }
            .subscribe {
                loanApplyViewState.postValue(it)
            }
            .addTo(disposable)
    }

    override fun onCleared() {
        super.onCleared()

        // Disposes every subscription still running, so late responses no longer post to the
        // LiveData fields.
        disposable.clear()
        // Fresh LiveData instances replace the old ones, so anything reading these fields
        // afterwards sees no value.
        registerViewState = MutableLiveData()
        loanApplyViewState = MutableLiveData()
    }
}
