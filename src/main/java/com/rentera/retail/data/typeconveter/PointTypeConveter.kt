/*
 * Converts a PointResponse to and from JSON text so Room can keep it in a single column, with Gson
 * doing both directions.
 */
package com.rentera.retail.data.typeconveter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.rentera.retail.data.api.response.PointResponse

class PointTypeConveter {

    @TypeConverter
    fun fromList(list: PointResponse): String {
        val gson = Gson()
        val type = object : TypeToken<PointResponse?>() {}.type
        return gson.toJson(list, type)
    }

    @TypeConverter
    fun toList(data: String?): PointResponse {
        // Parsing uses the same type as writing, so text from fromList maps back to a
        // PointResponse.
        val gson = Gson()
        val type = object : TypeToken<PointResponse?>() {}.type
        return gson.fromJson<PointResponse>(data, type)
    }

}
