/*
 * Lets the wallet screens get transaction pages, FAQ entries and the balance as ZayPhoeViewState
 * streams instead of raw responses.
 */
package com.rentera.zayphoe.zayphoe.repository

import com.rentera.zayphoe.zayphoe.viewmodel.ZayPhoeViewState
import io.reactivex.Observable

interface ZayPhoeRepository {

    fun getzayPhoeTransactionList(page: Int, limit: Int?):
            Observable<ZayPhoeViewState>

    fun getZayPhoeFaqList(): Observable<ZayPhoeViewState>

    fun getWalletAmount(): Observable<ZayPhoeViewState>
}
