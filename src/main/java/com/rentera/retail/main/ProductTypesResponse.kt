/*
 * Pairs two product responses, a new-category one and an often-bought one, into one immutable
 * value.
 */
package com.rentera.retail.main

import com.rentera.retail.data.api.response.newproudct.NewCategoryProductResponse
import com.rentera.retail.data.api.response.newproudct.UserOftenBoughtProductResponse

data class ProductTypesResponse(
    val newProductResponse: NewCategoryProductResponse,
    val newDidBoughtProductResponse: UserOftenBoughtProductResponse
)
