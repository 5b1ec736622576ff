/*
 * Holds one page of category product details, with Gson mapping each property from its annotated
 * JSON key, such as total_page to totalPage.
 */
package com.rentera.retail.data.api.response.newproudct

import com.google.gson.annotations.SerializedName
import com.rentera.retail.data.model.newproduct.UserCategoryProductDetailModel

data class UserCategoryProductDetailResponse(
        @SerializedName("message")
        val message : String,
        @SerializedName("total_page")
        val totalPage : Int,
        @SerializedName("current_page")
        val currentPage : Int,
        @SerializedName("data")
        val data : MutableList<UserCategoryProductDetailModel>?
)
