/*
 * Reads NRC entries from the nrc.json asset through Gson, keeps a fixed list of Myanmar number
 * prefixes, and filters entries by code. regionListByCode takes a list shaped like
 * getNrcListFromJson's result, plus a code written like an entry of getNumberList.
 */
package com.rentera.shared.utils

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object NrcUtils {

    private val numberList: MutableList<String> =
        mutableListOf("၁ /", "၂ /", "၃ /", "၄ /", "၅ /", "၆ /", "၇ /", "၈ /", "၉ /", "၁၀ /", "၁၁ /", "၁၂ /", "၁၃ /", "၁၄ /")

    private fun readJSONFromAsset(context: Context): String? {
        var json: String? = null
        try {
            val inputStream = context.assets.open("nrc.json")
            json = inputStream.bufferedReader().use { it.readText() }
        } catch (ex: Exception) {
            ex.printStackTrace()
            // A missing or unreadable asset gives null instead of throwing.
            return null
        }

        return json

    }

    fun getNrcListFromJson(context: Context): MutableList<NrcModel> {
        val json = readJSONFromAsset(context)
        val nrcListType = object : TypeToken<List<NrcModel>>() {}.type

        return Gson().fromJson(json, nrcListType)

    }

    fun getNumberList(): MutableList<String> = numberList

    fun regionListByCode(list: MutableList<NrcModel>, code: String): MutableList<NrcModel> {
        val regionList = mutableListOf<NrcModel>()
        list.forEach {
            // Only the text before the first space is compared, so "၁၂ /" matches entries whose
            // nrc_code is "၁၂".
            if (it.nrc_code == code.split(" ")[0]) {
                regionList.add(it)
            }
        }
        return regionList
    }
}
