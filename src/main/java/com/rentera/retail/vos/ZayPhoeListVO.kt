/*
 * Home-screen balance item whose balanceFormat applies thousandSeparator to the balance, then
 * toMMNumber to that result.
 */
package com.rentera.retail.vos

import com.rentera.shared.utils.thousandSeparator
import com.rentera.shared.utils.toMMNumber

data class ZayPhoeListVO(
    val balance: Double,
    val careAmount: Double
) : HomeScreenVO {

    fun balanceFormat(): String = balance
        .thousandSeparator()
        .toMMNumber()
}
