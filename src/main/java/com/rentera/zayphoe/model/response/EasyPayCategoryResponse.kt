/*
 * Holds a JSON reply made of a message plus a list of categories. Each category is a Serializable
 * record, and annotations map its capitalised JSON keys onto Kotlin names.
 */
package com.rentera.zayphoe.model.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only the nested category record is Serializable; this wrapper is not.
 */
data class EasyPayCategoryResponse(
    val message: String,
    val data: List<EasyPayCategory>
) {
    /**
     * Only name_MM and IconURL may be null; unlike EasyPayBiller, LogoURL is declared non-null.
     */
    data class EasyPayCategory(
        @SerializedName("Code")
        val code: String,
        val Description: String,
        @SerializedName("Name")
        val name: String,
        @SerializedName("Name_MM")
        val name_MM: String?,
        val LogoURL: String,
        @SerializedName("BannerURL")
        val bannerURL: String,
        val IconURL: String?,
        val active: Int
    ) : Serializable
}
