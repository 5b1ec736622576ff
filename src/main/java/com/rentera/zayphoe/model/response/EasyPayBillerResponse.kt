/*
 * Holds a JSON reply made of a message plus a list of billers, and each biller is Serializable on
 * its own.
 */
package com.rentera.zayphoe.model.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class EasyPayBillerResponse(
    val message: String,
    val data: List<EasyPayBiller>
) {
    data class EasyPayBiller(
        val name: String,
        val name_mm: String?,
        val code: String,
        val currency: String,
        val country: String,
        @SerializedName("BannerURL")
        val bannerURL: String,
        val LogoURL: String?,
        val active: Int
    ) : Serializable
}
