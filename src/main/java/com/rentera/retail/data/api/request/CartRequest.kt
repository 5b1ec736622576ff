/*
 * Gson request body that pairs one Item with a retail shop id and a cart id that may be null.
 */
package com.rentera.retail.data.api.request

import com.google.gson.annotations.SerializedName

data class CartRequest(
    @SerializedName(value = "item")
    var item: Item,
    @SerializedName("retailshopid")
    var retailshopid: String,
    @SerializedName("id")
    var id: String?
)
