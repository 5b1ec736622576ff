/*
 * Contract for the stock screen's data access. Most calls return an Observable of StockViewState,
 * so results flow to the caller as states.
 */
package com.rentera.retail.main

import com.rentera.retail.data.api.request.NotiBackupRequest
import com.rentera.retail.data.api.request.NotiRequest
import com.rentera.retail.data.api.response.WalletResponse
import com.rentera.retail.officephone.OfficePhoneViewState
import io.reactivex.Observable

interface StockRepository {
    fun userPermission(): Observable<StockViewState>
    fun checkRetailAppUpdate(): Observable<StockViewState>
    fun getImageUrl(): Observable<StockViewState>
    fun getWalletAmount(): Observable<StockViewState>
    fun getUserLevelStatus():Observable<StockViewState>
    fun loadNoti(notificationRequest : NotiRequest): Observable<StockViewState>
    /**
     * Emits OfficePhoneViewState, not StockViewState, so consumers handle a separate state type.
     */
    fun loadOfficePhone(): Observable<OfficePhoneViewState>
    fun loadPromotion(userId: String): Observable<StockViewState>
    /**
     * Returns nothing, so callers get neither a result nor a completion signal.
     */
    fun updateWalletDatabase(wallet :  WalletResponse.Wallet)
    fun backupNotification(notiBackupRequest: NotiBackupRequest): Observable<StockViewState>
    fun backupNotiById(): Observable<StockViewState>

}
