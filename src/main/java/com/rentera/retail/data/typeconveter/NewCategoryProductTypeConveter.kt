/*
 * Room converter pair that turns a NewCategoryProductResponse into JSON text with Gson and parses
 * it back. Both directions use the same declared type, so whatever fromList writes, toList can
 * read.
 */
package com.rentera.retail.data.typeconveter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.rentera.retail.data.api.response.newproudct.NewCategoryProductResponse

class NewCategoryProductTypeConveter {

    @TypeConverter
    fun fromList(list: NewCategoryProductResponse): String {
        val gson = Gson()
        val type = object : TypeToken<NewCategoryProductResponse?>() {}.type
        return gson.toJson(list, type)
    }

    @TypeConverter
    fun toList(data: String?): NewCategoryProductResponse {
        val gson = Gson()
        val type = object : TypeToken<NewCategoryProductResponse?>() {}.type
        return gson.fromJson<NewCategoryProductResponse>(data, type)
    }

}
