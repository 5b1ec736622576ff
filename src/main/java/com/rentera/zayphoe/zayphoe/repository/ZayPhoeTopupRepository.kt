/*
 * Lets the top-up screens load top-up options and submit top-up or withdrawal amounts, each
 * observed as a ZayPhoeTopupViewState stream.
 */
package com.rentera.zayphoe.zayphoe.repository

import com.rentera.zayphoe.zayphoe.viewmodel.ZayPhoeTopupViewState
import io.reactivex.Observable

interface ZayPhoeTopupRepository {

    fun getZayPhoeTopupList(): Observable<ZayPhoeTopupViewState>

    fun requestZayPhoeTopup(amount: Int): Observable<ZayPhoeTopupViewState>

    fun requestZayPhoeWithdraw(amount: Int): Observable<ZayPhoeTopupViewState>
}
