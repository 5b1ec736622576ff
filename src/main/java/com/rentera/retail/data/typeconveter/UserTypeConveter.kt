/*
 * Stores a UserOftenBoughtProductResponse in Room as a JSON string and rebuilds it from that
 * string. Gson does the work in each direction with one declared type.
 */
package com.rentera.retail.data.typeconveter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.rentera.retail.data.api.response.newproudct.UserOftenBoughtProductResponse

class UserTypeConveter {

    @TypeConverter
    fun fromList(list: UserOftenBoughtProductResponse): String {
        // Each call makes its own Gson, so the converter keeps no state between calls.
        val gson = Gson()
        val type = object : TypeToken<UserOftenBoughtProductResponse?>() {}.type
        return gson.toJson(list, type)
    }

    @TypeConverter
    fun toList(data: String?): UserOftenBoughtProductResponse {
        val gson = Gson()
        val type = object : TypeToken<UserOftenBoughtProductResponse?>() {}.type
        return gson.fromJson<UserOftenBoughtProductResponse>(data, type)
    }

}
