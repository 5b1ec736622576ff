/*
 * Pairs optional promotion and description text, both null until set.
 */
package com.rentera.retail.data.model

data class StockGiftProduct(
    var promotion: String? = null,
    var description: String? = null
)
