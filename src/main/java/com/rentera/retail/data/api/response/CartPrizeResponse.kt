/*
 * Holds a message and a CartPrize list; with no SerializedName, Gson uses the property names as
 * JSON keys.
 */
package com.rentera.retail.data.api.response

import com.rentera.retail.data.model.CartPrize

data class CartPrizeResponse(val message:String, val data:List<CartPrize>)
