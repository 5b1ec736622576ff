package com.rentera.zayphoe.model.response

import java.io.Serializable

data class EasyPayCategoryResponse(
    val message: String,
    val data: List<EasyPayCategory>
) {
    /**
     * Only Name_MM and IconURL may be null; unlike EasyPayBiller, LogoURL is declared non-null.
     */
    data class EasyPayCategory(
        val Code: String,
        val Description: String,
        val Name: String,
        val Name_MM: String?,
        val LogoURL: String,
        val BannerURL: String,
        val IconURL: String?,
        val active: Int
    ) : Serializable
}
