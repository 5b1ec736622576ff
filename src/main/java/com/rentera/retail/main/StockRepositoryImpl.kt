/*
 * Builds the RxJava streams that a stock screen consumes, turning calls on two network services
 * and the local database into view-state objects. Each network call is subscribed on the io
 * scheduler and mapped to a success state. Most calls also turn any error into a matching failure
 * state that carries the error's message or a fixed fallback text, so subscribers get a value
 * instead of onError. The promotion load combines eight requests into one stored snapshot and
 * merges it with the stored copy, and the wallet update writes into that same database.
 */
package com.rentera.retail.main

import android.util.Log

import com.rentera.retail.data.api.request.NotiBackupRequest
import com.rentera.retail.data.api.request.NotiRequest
import com.rentera.retail.data.api.response.AdsResponse
import com.rentera.retail.data.api.response.DeliveryPackageResponse
import com.rentera.retail.data.api.response.OrderStatusResponse
import com.rentera.retail.data.api.response.PointResponse
import com.rentera.retail.data.api.response.WalletResponse
import com.rentera.retail.data.api.response.newproudct.NewCategoryProductResponse
import com.rentera.retail.data.api.response.newproudct.UserOftenBoughtProductResponse
import com.rentera.retail.data.db.AppDatabase
import com.rentera.retail.data.model.StockVO
import com.rentera.retail.officephone.OfficePhoneService
import com.rentera.retail.officephone.OfficePhoneViewState
import com.rentera.retail.utils.PreferenceUtil

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class StockRepositoryImpl(
    private val service: StockService,
    private val officePhoneService: OfficePhoneService,
    private val appDatabase: AppDatabase
) : StockRepository {

    override fun loadPromotion(userId: String): Observable<StockViewState> {
        // zip waits for one item from every one of the eight sources and passes them to the lambda
        // in this order. An error from any source ends the whole stream, and onErrorReturn below
        // turns it into a single FailStockState.
        val networkStock = Observable.zip(
            service.getNewProducts(),
            service.getUserPreviousBoughtProducts(),
            service.getLoanProducts(),
            service.loadAds(),
            service.getPoint(),
            service.getWalletAmount(),
            service.getOrderHistoryStatus(),
            service.getSubscribedDeliverPackage()
        ) { newProduct: NewCategoryProductResponse, userDidBoughtProduct: UserOftenBoughtProductResponse,
            loanProduct: NewCategoryProductResponse, ads: AdsResponse,
            points: PointResponse,
            walletResponse: WalletResponse, orderHistoryStatus: OrderStatusResponse, deliveryPackage: DeliveryPackageResponse ->

            val stockVO = StockVO(
                0,
                ads,
                points,
                walletResponse.data,
                orderHistoryStatus,
                newProduct,
                userDidBoughtProduct,
                loanProduct,
                deliveryPackage)
            // The table is emptied before the insert so it holds only this latest snapshot. Both
            // calls run inside the zip function, on the thread that delivered the last of the
            // eight items rather than on the caller's thread.
            appDatabase.stockDao.deleteAll()
            appDatabase.stockDao.insert(stockVO)
            // The cast widens the result to the base StockViewState type so onErrorReturn can emit
            // a FailStockState into the same stream.
            StockViewState.SuccessStockState(stockVO) as StockViewState
        }.subscribeOn(Schedulers.io())
            .onErrorReturn { StockViewState.FailStockState(it.localizedMessage ?: "Something went wrong, try again.")}

        // Each stored entity is wrapped in the same success state as a network result, so
        // subscribers handle cached and fresh data alike. merge subscribes to both streams at
        // once, so the cached state and the network state can arrive in either order.
        val localData = appDatabase.stockDao.getStockEntity().map {
            StockViewState.SuccessStockState(it) as StockViewState
        }
        // Cached stock is emitted alongside the fresh network result
        return Observable.merge(
            localData,
            networkStock
        )
    }

    override fun backupNotification(notiBackupRequest: NotiBackupRequest): Observable<StockViewState> {
        // startWith makes LoadingNotiBackupState the first emission. Because onErrorReturn comes
        // after it, a failed request yields Loading followed by FailNotiBackupState.
        return service.backupNoti(notiBackupRequest).subscribeOn(Schedulers.io())
            .map { StockViewState.SuccessNotiBackupState(it) as StockViewState }
            .startWith(StockViewState.LoadingNotiBackupState)
            .onErrorReturn { StockViewState.FailNotiBackupState(it.localizedMessage ?: "Connection time out") as StockViewState }
    }

    override fun backupNotiById(): Observable<StockViewState> {
        // The user id is read when this method is called, not on subscription. If no user is
        // stored, the !! throws here, outside the stream, so onErrorReturn cannot catch it.
        return service.backupNotiById(PreferenceUtil.user!!.id).subscribeOn(Schedulers.io())
            .map { StockViewState.SuccessNotiBackupById(it) as StockViewState }
            .onErrorReturn { StockViewState.FailNotiBackupById(it.localizedMessage ?: "Connection time out") as StockViewState }
    }

    override fun checkRetailAppUpdate(): Observable<StockViewState> {
        // The service is queried with the fixed argument "retailshop". Unlike backupNotification,
        // no loading state comes first, only the success or failure state.
        return service.checkRetailAppUpdate("retailshop").subscribeOn(Schedulers.io())
            .map { StockViewState.CheckRetailAppUpdateSuccessState(it) as StockViewState }
            .onErrorReturn { StockViewState.CheckRetailAppUpdateFailState(it.localizedMessage ?: "Connection time out") as StockViewState }
    }

    override fun userPermission(): Observable<StockViewState> {
        return service.userPermission().subscribeOn(Schedulers.io())
            .map { StockViewState.SuccessUserPermissionSuccessState(it) as StockViewState }
            .onErrorReturn { StockViewState.FailUserPermissionState(it.localizedMessage ?: "Connection time out") as StockViewState }
    }

    override fun loadNoti(notificationRequest: NotiRequest): Observable<StockViewState> {
        return service.loadNoti(notificationRequest).subscribeOn(Schedulers.io())
            .map { StockViewState.SuccessNotiState(it) as StockViewState }
            .onErrorReturn { StockViewState.FailNotiState(it.localizedMessage ?: "Connection time out") as StockViewState }
    }

    override fun loadOfficePhone(): Observable<OfficePhoneViewState> {
        return officePhoneService.getOfficePhone().subscribeOn(Schedulers.io())
            .map { OfficePhoneViewState.Success(it) as OfficePhoneViewState }
            .onErrorReturn {
                // message may be null, in which case toString() logs the text "null"; the returned
                // state uses localizedMessage with its own fallback.
                Log.e("officephone", it.message.toString())
                OfficePhoneViewState.Error(it.localizedMessage ?: "Connection time out") as OfficePhoneViewState
            }
    }

    override fun getImageUrl(): Observable<StockViewState> {
        return service.getProductImageUrl().subscribeOn(Schedulers.io())
            .map { StockViewState.SuccessImageUrlState(it) as StockViewState }
            .onErrorReturn { StockViewState.FailImageUrlState(it.localizedMessage ?: "Connection time out") as StockViewState }
    }

    override fun getUserLevelStatus(): Observable<StockViewState> {
        return service.getUserLevelStatus().subscribeOn(Schedulers.io())
            .map { StockViewState.SuccessUserLevelState(it) as StockViewState }
            .onErrorReturn { StockViewState.FailUserLevelState(it.localizedMessage ?: "Connection time out") as StockViewState }
    }

    override fun getWalletAmount(): Observable<StockViewState> {
        // There is no onErrorReturn here, so a failed request reaches the subscriber as onError
        // rather than as a failure state.
        return service.getWalletAmount().subscribeOn(Schedulers.io())
            .map { StockViewState.SuccessWalletAmountState(it) as StockViewState }
    }

    override fun updateWalletDatabase(wallet: WalletResponse.Wallet) {
        // Writes straight to the DAO on the calling thread, with no scheduler or Observable, so
        // the caller decides which thread runs it.
        appDatabase.stockDao.updateWallet(wallet)
    }

}
