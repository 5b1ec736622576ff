/*
 * Lets Room keep an AdsResponse in one text column: fromList writes it as JSON with Gson, and
 * toList parses that text back into an AdsResponse.
 */
package com.rentera.retail.data.typeconveter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.rentera.retail.data.api.response.AdsResponse

class AdsTypeConveter {

    @TypeConverter
    fun fromList(list: AdsResponse): String {
        // A new Gson is built on each call, so the converter holds no state between calls.
        val gson = Gson()
        val type = object : TypeToken<AdsResponse?>() {}.type
        return gson.toJson(list, type)
    }

    @TypeConverter
    fun toList(data: String?): AdsResponse {
        val gson = Gson()
        val type = object : TypeToken<AdsResponse?>() {}.type
        return gson.fromJson<AdsResponse>(data, type)
    }

}
