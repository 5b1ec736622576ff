/*
 * Same shape as CartRequest, but carries an UpdateItemQty instead of a full Item, and id may be
 * null.
 */
package com.rentera.retail.data.api.request

import com.google.gson.annotations.SerializedName

data class CartUpdateRequest(
    @SerializedName(value = "item")
    var item: UpdateItemQty,
    @SerializedName("retailshopid")
    var retailshopid: String,
    @SerializedName("id")
    var id: String?
)
