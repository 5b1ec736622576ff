/*
 * Lets Room keep an EzayResponse wrapping UserLevelStatus as JSON text. Gson writes and reads it,
 * and both methods accept null input.
 */
package com.rentera.retail.data.typeconveter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.rentera.retail.loanform.model.UserLevelStatus
import com.rentera.shared.utils.EzayResponse

class UserLevelTypeConverter {

    @TypeConverter
    fun fromList(list: EzayResponse<UserLevelStatus>?): String {
        val gson = Gson()
        // The anonymous TypeToken subclass records the UserLevelStatus type argument, so Gson can
        // resolve the wrapper's type parameter, which erasure would otherwise lose.
        val type = object : TypeToken<EzayResponse<UserLevelStatus>?>() {}.type
        return gson.toJson(list, type)
    }

    @TypeConverter
    fun toList(data: String?): EzayResponse<UserLevelStatus>? {
        val gson = Gson()
        val type = object : TypeToken<EzayResponse<UserLevelStatus>?>() {}.type
        return gson.fromJson(data ?: "", type)
    }

}
