/*
 * Wraps the reward point network calls as RxJava streams of view states. Each method subscribes
 * its request on the IO scheduler, turns a response into a Success state, and turns any error into
 * a Fail state that carries the error message or a fixed fallback text. The product, redeem and
 * history streams emit a loading state first; the point balance and notification streams do not.
 * Every request to rewardPointService sends the stored user's id as the shop id.
 */
package com.rentera.retail.presentPoint

import com.rentera.retail.main.StockService
import com.rentera.retail.utils.PreferenceUtil
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class RewardPointRepositoryImpl(
    private val rewardPointService: RewardPointService,
    private val stockService: StockService
) : RewardPointRepository {
    /**
     * The user must be set before calling, because the !! runs when the stream is built, so a
     * missing user throws here instead of becoming a Fail state.
     */
    override fun loadRewardPointProducts(page: Int): Observable<RewardPointViewState> {
        // The cast widens the mapped type to RewardPointViewState so that startWith and
        // onErrorReturn can emit the other subclasses into the same stream.
        return rewardPointService.rewardPointProducts(PreferenceUtil.user!!.id, page)
            .subscribeOn(Schedulers.io())
            .map { response -> RewardPointViewState.SuccessRewardPointState(response) as RewardPointViewState }
            .startWith(RewardPointViewState.loading)
            .onErrorReturn { e: Throwable ->
                RewardPointViewState.FailRewardPointViewState(e.localizedMessage ?: "Something went wrong.")
            }
    }

    override fun changePoint(merchandiseId: String): Observable<RewardPointViewState> {
        return rewardPointService.changePoint(PreferenceUtil.user!!.id, merchandiseId)
            .subscribeOn(Schedulers.io())
            .map { response -> RewardPointViewState.SuccessChangePointState(response) as RewardPointViewState }
            .startWith(RewardPointViewState.loading)
            .onErrorReturn { e: Throwable -> RewardPointViewState.FailChangePointState(e.localizedMessage ?: "Something went wrong.") }
    }

    override fun loadRewardPointHistory(): Observable<RewardPointHistoryViewState> {
        return rewardPointService.rewardPointHistory()
            .subscribeOn(Schedulers.io())
            .map { response -> RewardPointHistoryViewState.SuccessRewardPointHistoryState(response) as RewardPointHistoryViewState}
            .startWith(RewardPointHistoryViewState.loadingHistory)
            .onErrorReturn { e: Throwable -> RewardPointHistoryViewState.FailRewardPointHistoryState(e.localizedMessage ?: "Something went wrong.")}
    }

    /**
     * Emits no loading state of its own, so RewardPointViewModel.refreshPoints posts one on
     * subscribe. Errors come back as FailChangePointState, the same state a failed redeem
     * produces.
     */
    override fun loadPoints(): Observable<RewardPointViewState> {
        return stockService.getPoint()
            .subscribeOn(Schedulers.io())
            .map { response -> RewardPointViewState.SuccessGetPointState(response.point) as RewardPointViewState }
            .onErrorReturn { e -> RewardPointViewState.FailChangePointState(e.localizedMessage ?: "Something went wrong.") }

    }

    override fun loadNotiPrizeList(page: Int): Observable<NotiPrizeViewState> {
        return rewardPointService.getNotiPrizeList(PreferenceUtil.user?.id.toString(), page)
            .subscribeOn(Schedulers.io())
            .map { NotiPrizeViewState.Success(it) as NotiPrizeViewState }
            .onErrorReturn { NotiPrizeViewState.Fail(it.localizedMessage ?: "Something went wrong.") }
    }
}
