/*
 * Fetches loan status, loan care details, FAQs, credit log pages and repayment requests from the
 * repository, and publishes each result as a LoanCareViewState on the one viewState LiveData. Each
 * request is observed on an io thread and its subscription is added to the shared
 * CompositeDisposable, which onCleared clears. The paginated credit log path replaces a page past
 * the last with a single finish state, guarded by stateInLoadingSubCategory.
 */
package com.rentera.zayphoe.loancare.viewmodel

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.rentera.shared.utils.addTo
import com.rentera.zayphoe.loancare.model.LoanCreditLogResponse
import com.rentera.zayphoe.loancare.repository.LoanCareRepositoryImpl
import com.rentera.zayphoe.model.response.FAQResponse
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class LoanCareViewModel(
    private val repository: LoanCareRepositoryImpl,
    private val disposable: CompositeDisposable
) : ViewModel() {

    /**
     * Every request publishes here, so observers tell results apart by their LoanCareViewState
     * subtype.
     */
    var viewState = MutableLiveData<LoanCareViewState>()

    //Loan Care Data
    var creditLogList: MutableList<LoanCreditLogResponse> = ArrayList()
    var faqList: MutableList<FAQResponse.FAQ> = ArrayList()
    /**
     * Starts true and is set false the first time a page past totalPage arrives, so the finish
     * state is posted once while it stays false.
     */
    var stateInLoadingSubCategory = true
    var listPage = 2

    fun getLoanStatus() {
        // Results arrive on an io thread, so handlers use postValue, which LiveData allows
        // off the main thread, or hand the value to the main thread to be set there.
        repository.getLoanStatus()
            .observeOn(Schedulers.io())
            .subscribe { viewState.postValue(it) }
            .addTo(disposable)
    }

    fun getLoanCareData(loanid:String) {
        repository.getLoanCareData(loanid)
            .observeOn(Schedulers.io())
            .subscribe { Handler(Looper.getMainLooper()).post { viewState.value = it } }
            .addTo(disposable)
    }

    fun getLoanCareFaqList(){
        repository.getLoanCareFaqList()
            .observeOn(Schedulers.io())
            .subscribe{ Handler(Looper.getMainLooper()).post { viewState.value = it } }
            .addTo(disposable)
    }

    /**
     * Unlike the paginated variant, every result is posted as is, even a page past the end.
     */
    fun getCreditLogList(page: Int = 1, limit: Int? = null){
        repository.getCreditLogList(page, limit)
            .observeOn(Schedulers.io())
            .subscribe { viewState.postValue(it) }
            .addTo(disposable)
    }

    fun getCreditLogListPaginate( page: Int = 1, limit: Int? = null){
        repository.getCreditLogList(page, limit)
            .observeOn(Schedulers.io())
            .subscribe {
                if (it is LoanCareViewState.SuccessCreditLogListState){
                    // With totalPage 3, a currentPage of 3 is still posted, while 4 turns into
                    // FinishAllLoadTransactionList or into nothing once the flag is false.
                    if (it.data.currentPage > it.data.totalPage) {
                        if (stateInLoadingSubCategory){
                            stateInLoadingSubCategory = false
                            viewState.postValue(LoanCareViewState.FinishAllLoadTransactionList)
                        }
                    } else {
                        viewState.postValue(it)
                    }
                } else {
                    viewState.postValue(it)
                }
            }
            .addTo(disposable)
    }

    fun requestLoanRepayment(loanid: String) {
        repository.requestLoanRepayment(loanid)
            .observeOn(Schedulers.io())
            .subscribe { viewState.postValue(it) }
            .addTo(disposable)
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes the pending requests, so none of them posts to viewState after the ViewModel is
        // gone.
        disposable.clear()
        viewState = MutableLiveData()
    }
}
