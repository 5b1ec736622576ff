/*
 * Holds one product as Gson parses it from JSON, with each constructor property bound to a JSON
 * key. Prices, commissions and flags come straight from the payload. qty is the only mutable
 * field, and productUnit is a derived property outside the constructor.
 */
package com.rentera.retail.data.model

import com.google.gson.annotations.SerializedName

data class Product(
    @SerializedName("address")
    val address: String,
    @SerializedName("brandid")
    val brandid: String,
    @SerializedName("brandname")
    val brandname: String,
    @SerializedName("category")
    val category: String,
    @SerializedName("code")
    val code: String,
    @SerializedName("comission_amount")
    val comissionAmount: Int,
    @SerializedName("commission_amount")
    val commissionAmount: Int,
    @SerializedName("createddate")
    val createddate: String,
    @SerializedName("cur_date")
    val curDate: String,
    @SerializedName("description")
    val description: String?,
    @SerializedName("discount_expirydate")
    val discountExpirydate: Any,
    @SerializedName("discount_percent")
    val discountPercent: Double?,
    @SerializedName("discount_startdate")
    val discountStartdate: Any,
    @SerializedName("discountprice")
    val discountprice: Int,
    @SerializedName("credit_discountprice")
    val creditDiscountprice: Int,
    @SerializedName("id")
    val id: String,
    @SerializedName("images")
    val images: List<String>?,
    @SerializedName("is_bestseller")
    val isBestseller: String,
    @SerializedName("is_hotitems")
    val isHotitems: String,
    @SerializedName("is_newproduct")
    val isNewproduct: String,
    @SerializedName("is_recommend")
    val isRecommend: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("pack")
    val pack: String,
    @SerializedName("packid")
    val packid: String,
    @SerializedName("photo")
    val photo: String,
    @SerializedName("productid")
    val productid: String,
    @SerializedName("productimage")
    val productimage: String?,
    @SerializedName("promotionid")
    val promotionid: Any,
    @SerializedName("request_saleprice")
    val requestSaleprice: Int,
    @SerializedName("saleprice")
    val saleprice: Int,
    @SerializedName("credit_saleprice")
    val creditSaleprice: Int,
    @SerializedName("status")
    val status: String,
    @SerializedName("townshipid")
    val townshipid: String,
    @SerializedName("unit_type")
    val unitType: String,
    @SerializedName("updateddate")
    val updateddate: String,
    @SerializedName("website_saleprice")
    val websiteSaleprice: Int,
    @SerializedName("wholesalecode")
    val wholesalecode: String,
    @SerializedName("wholesaleid")
    val wholesaleid: String,
    @SerializedName("wholesalename")
    val wholesalename: String,
    val is_gift:Int,
    val is_discount:Int,
    var qty:Int=0,
    @SerializedName("description_images")
    val desImages: Any
) {
    // This is declared in the class body, so it is left out of equals, hashCode, copy and
    // toString. Its getter returns an empty string on every call.
    val productUnit : String
        get() = ""

}
