/*
 * Mutable registration body that callers fill property by property before Gson serializes it.
 * Every field starts at 0.0 or an empty string and is never null, so unset fields are still sent.
 */
package com.rentera.retail.data.api.request

import com.google.gson.annotations.SerializedName

class RegisterRequest {
    /**
     * Latitude and longitude default to 0.0, so an unset location is sent as real-looking
     * coordinates.
     */
    @SerializedName("latitude")
    var latitude: Double = 0.0

    @SerializedName("longitude")
    var longitude: Double = 0.0

    @SerializedName("gender")
    var gender: String = ""

    @SerializedName("address")
    var address: String = ""

    @SerializedName("cityid")
    var cityid: String = ""

    @SerializedName("townshipid")
    var townshipid: String = ""

    @SerializedName("contactperson")
    var contactperson: String = ""

    @SerializedName("email")
    var email: String = ""

    @SerializedName("licensephoto")
    var licensephoto: String = ""

    @SerializedName("nrc")
    var nrc: String = ""

    @SerializedName("phone")
    var phone: String = ""

    @SerializedName("photo")
    var photo: String = ""

    @SerializedName("registerdate")
    var registerdate: String = ""

    @SerializedName("viberphone")
    var viberphone: String = ""

    @SerializedName("shopname")
    var shopname: String = ""

    @SerializedName("passcode")
    var passcode: String = ""
}
