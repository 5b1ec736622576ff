/*
 * Holds the reward point screen state as LiveData fed by RewardPointRepositoryImpl streams. Each
 * method subscribes to a repository stream and posts its states with postValue, since most results
 * are observed on background threads. Each subscription goes into the shared CompositeDisposable,
 * which onCleared clears. Product, redeem and point states all share viewState, so the latest
 * emission from any of them wins; history has its own LiveData.
 */
package com.rentera.retail.presentPoint

import androidx.lifecycle.MutableLiveData
import com.rentera.retail.base.BaseViewModel
import com.rentera.retail.data.model.RewardPoint
import com.rentera.shared.utils.addTo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class RewardPointViewModel(
    private val repositoryImpl: RewardPointRepositoryImpl,
    private val mapper: RewardPointListMapper,
    private val compositeDisposable: CompositeDisposable
) : BaseViewModel() {
    var viewState: MutableLiveData<RewardPointViewState> = MutableLiveData()
    var current_page: Int = 1
    var allRewardProducts: MutableList<RewardPoint> = mutableListOf()
    var rewardPointHistoryViewState: MutableLiveData<RewardPointHistoryViewState> =
        MutableLiveData()
    lateinit var product: RewardPoint
    var append: Boolean = false

    /**
     * Only success and fail states are posted, so the loading state the repository emits first is
     * dropped. A success is posted as a SuccessRewardPointViewState holding the mapper's output
     * instead of the raw response.
     */
    fun loadRewardPointProducts(page: Int) {
        repositoryImpl.loadRewardPointProducts(page)
            .observeOn(Schedulers.io())
            .subscribe { result: RewardPointViewState ->
                when (result) {
                    is RewardPointViewState.SuccessRewardPointState -> {
                        viewState.postValue(
                            RewardPointViewState.SuccessRewardPointViewState(
                                mapper.mapTo(
                                    result.response
                                )
                            )
                        )
                    }
                    is RewardPointViewState.FailRewardPointViewState -> {
                        viewState.postValue(result)
                    }
                }
            }.addTo(compositeDisposable)
    }

    /**
     * Unlike product loading, every state is posted here, including the leading loading state.
     */
    fun changePoint(merchandiseid: String) {
        repositoryImpl.changePoint(merchandiseid)
            .observeOn(Schedulers.io())
            .subscribe { result: RewardPointViewState ->
                viewState.postValue(result)
            }.addTo(compositeDisposable)
    }

    /**
     * loadPoints emits no loading state, so doOnSubscribe posts one before the request starts.
     */
    fun refreshPoints() {
        repositoryImpl.loadPoints()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { viewState.postValue(RewardPointViewState.loading) }
            .subscribe { result: RewardPointViewState ->
                viewState.postValue(result)
            }
            .addTo(compositeDisposable)
    }

    fun getRewardPointHistory() {
        repositoryImpl.loadRewardPointHistory()
            .observeOn(Schedulers.io())
            .subscribe { result: RewardPointHistoryViewState ->
                rewardPointHistoryViewState.postValue(result)
            }.addTo(compositeDisposable)
    }

    /**
     * Clearing first disposes every tracked subscription so no stream posts again; the LiveData
     * fields are then replaced with new empty instances.
     */
    override fun onCleared() {
        super.onCleared()
        compositeDisposable.clear()
        rewardPointHistoryViewState = MutableLiveData()
        viewState = MutableLiveData()
    }

}
