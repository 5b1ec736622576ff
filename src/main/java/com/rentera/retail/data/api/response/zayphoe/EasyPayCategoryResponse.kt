/*
 * Models a response that pairs a message with a list of category entries.
 */
package com.rentera.retail.data.api.response.zayphoe

import java.io.Serializable

data class EasyPayCategoryResponse(
    val message: String,
    val data: List<EasyPayCategory>
) {
    data class EasyPayCategory(
        val Code: String,
        val Description: String,
        val Name: String,
        val Name_MM: String?,
        val LogoURL: String,
        val BannerURL: String,
        val IconURL: String?,
        val active: Int
    ): Serializable
}
