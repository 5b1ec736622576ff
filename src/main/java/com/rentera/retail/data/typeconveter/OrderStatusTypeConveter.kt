/*
 * Room converter pair for OrderStatusResponse: fromList encodes the object to a JSON string
 * through Gson, and toList decodes a stored string back into the object.
 */
package com.rentera.retail.data.typeconveter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.rentera.retail.data.api.response.OrderStatusResponse

class OrderStatusTypeConveter {

    @TypeConverter
    fun fromList(list: OrderStatusResponse): String {
        val gson = Gson()
        val type = object : TypeToken<OrderStatusResponse?>() {}.type
        return gson.toJson(list, type)
    }

    @TypeConverter
    fun toList(data: String?): OrderStatusResponse {
        // This token must name the same type as the one in fromList, so stored text decodes to the
        // class it was written from.
        val gson = Gson()
        val type = object : TypeToken<OrderStatusResponse?>() {}.type
        return gson.fromJson<OrderStatusResponse>(data, type)
    }

}
