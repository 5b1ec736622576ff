/*
 * Holds one product line of a shopping-history order as Gson reads it from JSON, with
 * SerializedName mapping keys such as qty, saleprice and discountprice onto these property names;
 * returnremark and returntype have no annotation, so they match JSON keys of the same name and may
 * be null.
 */
package com.rentera.retail.data.model.shoppinghistory

import com.google.gson.annotations.SerializedName
import com.rentera.retail.vos.BaseShoppingHistoryProductVO

data class ShoppingHistoryProduct(
        @SerializedName("name")
        val productName: String,
        @SerializedName("qty")
        val totalItem: Int,
        @SerializedName("saleprice")
        val perPrice: Int,
        @SerializedName("pack")
        val unit: String,
        @SerializedName("discountprice")
        val discountPrice: Int,
        @SerializedName("productimage")
        val productImage: String,
        @SerializedName("comission_amount")
        val commissionAmount: Int,
        @SerializedName("is_gift")
        val isGift: Int,
        @SerializedName("gift_qty")
        val giftQty: Int,
        @SerializedName("gift_unit")
        val giftUnit: String,
        val returnremark: String?,
        val returntype: String?
) : BaseShoppingHistoryProductVO {
    fun packUnit(): String = ""

    /**
     * Any nonzero discountPrice counts as a discount, so 0 gives false while 5 or even -5 gives
     * true.
     */
    val isHasDiscount: Boolean get() = discountPrice != 0
}
