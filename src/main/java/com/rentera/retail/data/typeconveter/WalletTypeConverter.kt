/*
 * Converts the nested WalletResponse.Wallet to JSON text for a Room column and back. A null wallet
 * is allowed in both directions.
 */
package com.rentera.retail.data.typeconveter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.rentera.retail.data.api.response.WalletResponse

class WalletTypeConverter {

    @TypeConverter
    fun fromList(list: WalletResponse.Wallet?): String {
        val gson = Gson()
        val type = object : TypeToken<WalletResponse.Wallet?>() {}.type
        return gson.toJson(list, type)
    }

    @TypeConverter
    fun toList(data: String?): WalletResponse.Wallet? {
        val gson = Gson()
        val type = object : TypeToken<WalletResponse.Wallet?>() {}.type
        // A null column becomes an empty string before parsing, and the nullable return type
        // allows a null result.
        return gson.fromJson(data ?: "", type)
    }

}
