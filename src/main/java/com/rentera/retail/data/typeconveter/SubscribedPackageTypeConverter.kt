/*
 * Converts a DeliveryPackageResponse, which may be null, into JSON text for Room and parses stored
 * text back with Gson.
 */
package com.rentera.retail.data.typeconveter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.rentera.retail.data.api.response.DeliveryPackageResponse

class SubscribedPackageTypeConverter {

    @TypeConverter
    fun fromList(list: DeliveryPackageResponse?): String {
        val gson = Gson()
        val type = object : TypeToken<DeliveryPackageResponse>() {}.type
        // When the package is null, Gson writes the text null.
        return gson.toJson(list, type)
    }

    @TypeConverter
    fun toList(data: String?): DeliveryPackageResponse {
        val gson = Gson()
        val type = object : TypeToken<DeliveryPackageResponse>() {}.type
        return gson.fromJson(data.orEmpty(), type)
    }

}
