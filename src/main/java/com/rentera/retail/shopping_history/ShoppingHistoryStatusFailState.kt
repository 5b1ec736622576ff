/*
 * Failure variant of the status hierarchy, carrying only a message string.
 */
package com.rentera.retail.shopping_history

data class ShoppingHistoryStatusFailState(val msg: String) : ShoppingHistoryStatusState()
