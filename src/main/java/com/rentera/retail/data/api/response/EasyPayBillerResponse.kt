/*
 * Biller list reply; each EasyPayBiller implements Serializable, but the outer response does not.
 */
package com.rentera.retail.data.api.response

import java.io.Serializable

data class EasyPayBillerResponse(
    val message: String,
    val data: List<EasyPayBiller>
) {
    /**
     * Holds one biller's name, code, currency, country, and banner and logo URL strings.
     */
    data class EasyPayBiller(
            val name: String,
            val code: String,
            val currency: String,
            val country: String,
            val BannerURL: String,
           val LogoURL: String
    ) : Serializable
}
