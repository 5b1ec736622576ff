/*
 * Home-screen item that holds a whole-number point total.
 */
package com.rentera.retail.vos

import com.rentera.shared.utils.thousandSeparator
import com.rentera.shared.utils.toMMNumber

data class RoyaltyPointListVO(val point: Int) : HomeScreenVO {
    /**
     * Calls thousandSeparator on the number first, then applies toMMNumber to that text.
     */
    fun pointInMM(): String {
        return point.thousandSeparator().toMMNumber()
    }
}
