package com.rentera.retail.vos

/**
 * One row of the shopping history list: the chart, an ordering or completed title, or an order.
 */
sealed class ShoppingHistoryBaseDetailVO
