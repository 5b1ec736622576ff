package com.rentera.retail.deliverypackage

import androidx.lifecycle.MutableLiveData

import com.rentera.retail.base.BaseViewModel
import com.rentera.retail.data.api.request.CartRequest
import com.rentera.retail.vos.PackageListPageVO
import com.rentera.shared.utils.addTo

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * Holds the delivery package screen state. It runs repository streams, moves their results to the
 * main thread and posts each state to viewState for the UI to observe. Package list results past
 * the final page become a single end-of-list state. All subscriptions share one
 * CompositeDisposable, which is cleared when the view model is cleared.
 */
class PackageViewModel(
    private val repositoryImpl: PackageRepositoryImpl,
    private val disposable: CompositeDisposable,
) : BaseViewModel() {
    var categoryList: MutableList<PackageListPageVO> = mutableListOf()
    var viewState: MutableLiveData<PackageViewState> = MutableLiveData()
    /**
     * Starts true and is set false the first time an end-of-list state is posted, so later
     * past-the-end pages post nothing.
     */
    var stateInLoadingSubCategory = true
    var listPage: Int = 2

    /**
     * The default of 1 loads the first page, and callers pass later page numbers to page through.
     * Every state, including loading and fail, reaches viewState except past-the-end successes.
     */
    fun loadPackageList(currentPage: Int = 1) {
        repositoryImpl.loadPackageList(currentPage)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                when (it) {
                    is PackageViewState.SuccessPackageListState -> {
                        // Past the last page: report the end of the list only once
                        if (it.data.currentPage > it.data.totalPage) {
                            // For example, currentPage 5 with totalPage 4 posts
                            // FinishAllLoadPackageList the first time and nothing on later calls.
                            if (stateInLoadingSubCategory) {
                                stateInLoadingSubCategory = false
                                viewState.postValue(PackageViewState.FinishAllLoadPackageList)
                            }
                        } else {
                            viewState.postValue(it)
                        }
                    }

                    else -> {
                        viewState.postValue(it)
                    }
                }
            }.addTo(disposable)
    }

    fun addToCart(request: CartRequest) {
        repositoryImpl.addToCart(request)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                viewState.postValue(it)
            }.addTo(disposable)
    }


    override fun onCleared() {
        super.onCleared()
        // clear disposes the running subscriptions but leaves the composite usable.
        disposable.clear()
        viewState = MutableLiveData()
    }
}
