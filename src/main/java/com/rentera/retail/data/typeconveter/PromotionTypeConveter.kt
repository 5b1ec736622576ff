/*
 * Stores a Promotion list in one Room column as a JSON array string and rebuilds the list from
 * that string with Gson.
 */
package com.rentera.retail.data.typeconveter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.rentera.retail.data.model.Promotion

class PromotionTypeConveter {

    @TypeConverter
    fun fromList(list: List<Promotion>): String {
        val gson = Gson()
        val type = object : TypeToken<List<Promotion?>?>() {}.type
        return gson.toJson(list, type)
    }

    @TypeConverter
    fun toList(data: String?): List<Promotion> {
        val gson = Gson()
        // The anonymous TypeToken subclass keeps the Promotion element type past erasure. With a
        // raw List, Gson would return maps rather than Promotion objects.
        val type = object : TypeToken<List<Promotion?>?>() {}.type
        return gson.fromJson<List<Promotion>>(data, type)
    }

}
