/*
 * Room converter pair for ShoppingHistoryStatusResponse: Gson writes the object as JSON text, and
 * the text is parsed back into the same type when the row is read.
 */
package com.rentera.retail.data.typeconveter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.rentera.retail.data.api.response.ShoppingHistoryStatusResponse

class ShoppingHistoryTypeConverter {

    @TypeConverter
    fun fromList(list: ShoppingHistoryStatusResponse): String {
        val gson = Gson()
        // The ? in the token has no effect at runtime; Gson sees only the class.
        val type = object : TypeToken<ShoppingHistoryStatusResponse?>() {}.type
        return gson.toJson(list, type)
    }

    @TypeConverter
    fun toList(data: String?): ShoppingHistoryStatusResponse {
        val gson = Gson()
        val type = object : TypeToken<ShoppingHistoryStatusResponse?>() {}.type
        return gson.fromJson<ShoppingHistoryStatusResponse>(data, type)
    }

}
