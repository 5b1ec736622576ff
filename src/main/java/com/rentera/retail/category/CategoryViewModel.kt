/*
 * Exposes category loading to the UI. loadCategory subscribes to the repository stream on the main
 * thread and posts each emitted state into viewState: loading, then success or failure. It tracks
 * the subscription in the injected CompositeDisposable.
 */
package com.rentera.retail.category

import androidx.lifecycle.MutableLiveData
import com.rentera.retail.base.BaseViewModel
import com.rentera.retail.data.model.Category
import com.rentera.shared.utils.addTo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class CategoryViewModel(
    private val repositoryImpl: CategoryRepositoryImpl,
    private val disposable : CompositeDisposable
) : BaseViewModel() {

    var isAppend = false
    var current_page = 1
    var total_page = 99999
    var categoryList : MutableList<Category> = arrayListOf()
    var viewState = MutableLiveData<CategoryViewState>()


    fun loadCategory(currentPage: Int) {
        repositoryImpl.loadCategory(currentPage).observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                viewState.postValue(it)
            }.addTo(disposable)
    }

    override fun onCleared() {
        super.onCleared()
        // Clearing cancels any pending request so it posts nothing after the ViewModel is gone.
        disposable.clear()
        viewState = MutableLiveData<CategoryViewState>()
    }

}
