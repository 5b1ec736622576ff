/*
 * Holds one product's image, which Gson reads from the JSON key productimage.
 */
package com.rentera.retail.data.api.response.newproudct

import com.google.gson.annotations.SerializedName

data class UserCategoryProduct (
        @SerializedName("productimage")
        val image : String
)
