/*
 * Lists the two stages an in-progress order can be in.
 */
package com.rentera.retail.vos

enum class ShoppingHistoryOrderingDetailStatus {
    DELIVERING, PACKAGING
}
