/*
 * Models a biller list reply: a message plus biller entries whose property names, including the
 * capitalized URL fields, mirror the JSON keys.
 */
package com.rentera.retail.data.api.response.zayphoe

import java.io.Serializable

data class EasyPayBillerResponse(
    val message: String,
    val data: List<EasyPayBiller>
) {
    /**
     * Serializable, so entries can go into a Bundle; name_mm and LogoURL may be null, and active
     * is an Int.
     */
    data class EasyPayBiller(
        val name: String,
        val name_mm: String?,
        val code: String,
        val currency: String,
        val country: String,
        val BannerURL: String,
        val LogoURL: String?,
        val active: Int
    ): Serializable
}
