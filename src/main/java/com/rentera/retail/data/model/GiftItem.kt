/*
 * Read-only gift entry that can stand in as a BaseShoppingHistoryProductVO. Its image comes from
 * the productimage JSON key.
 */
package com.rentera.retail.data.model

import com.google.gson.annotations.SerializedName
import com.rentera.retail.vos.BaseShoppingHistoryProductVO

data class GiftItem(val name:String, @SerializedName("productimage") val image:String, val gift_qty:Int, val gift_unit:String):BaseShoppingHistoryProductVO
