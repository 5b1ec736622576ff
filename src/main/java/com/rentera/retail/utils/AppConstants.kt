/*
 * Holds app-wide string keys and numeric codes, plus two helpers for the contacts permission. The
 * keys are compile-time constants, while appInForeground, PERMISSION_REQUEST_CODE and perms are
 * mutable and shared by every caller in the process. Call checkMyPermission first and, when it
 * returns false, call requestMyPermission; the user's answer then arrives asynchronously in the
 * activity.
 */
package com.rentera.retail.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object AppConstants{

    /**
     * One process-wide flag; nothing in this object sets it, so its value depends on whoever
     * writes it.
     */
    var appInForeground : Boolean = false



    const val CART = "CART"
    const val CART_NOTI_COUNT = "CART_NOTI_COUNT"
    const val DYNAMIC = "dynamic"
    const val ENCODING = "UTF-8"
    const val MIME_TYPE = "text/html"

    const val PICK_CONTACT = 12
    const val PHONE = "09000000000"


    const val PACKAGERESPONSE = "PACKAGERESPONSE"

    const val CART_COUNT = "CART_COUNT"

    /**
     * Mutable: changing it alters both the code requestMyPermission sends and the code the
     * activity must match in its result callback.
     */
    var PERMISSION_REQUEST_CODE = 200

    var perms: Array<String> = arrayOf(Manifest.permission.READ_CONTACTS)


    /**
     * True only when READ_CONTACTS is granted; this checks that one permission even if perms is
     * reassigned.
     */
    fun checkMyPermission(context: Context): Boolean {
        val result =
            ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS)
        return PackageManager.PERMISSION_GRANTED == result
    }

    fun requestMyPermission(activity: Activity) {
        ActivityCompat.requestPermissions(
            activity, perms,
            PERMISSION_REQUEST_CODE
        )
    }

    const val APP_TYPE = "retailshop"
    const val APP_NAME = "retailshop"
    const val RETAIL_SHOP_APP = "retailshop"

    const val RESULT = "result"

    const val REWARD_POINT = "REWARD_POINT"
    const val RECENT_PRODUCT = "RECENT_PRODUCT"
    const val PROMOCODE = "PROMOCODE"

    const val PROMOTION_ID = "PROMOTION_ID"
    const val NOTI_ID = "NOTI_ID"
    const val CART_ID = "CART_ID"
    const val ORDER_ID = "ORDER_ID"
    const val ORDER_COUNT = "ORDER_COUNT"

    const val PRODUCT = "PRODUCT"
    const val REWARDPRODUCT = "REWARDPRODUCT"
    const val ADSLIST = "ADSLIST"

    const val NOTI_TOKEN = "NOTI_TOKEN"
    const val USER = "USER"
    const val USER_LEVEL = "USERLEVEL"
    const val CITY_ID = "CITY_ID"
    const val WHOLESALE = "WHOLESALE"
    const val BESTSELLER = "BESTSELLER"

    const val ADS = "ADS"
    const val IS_LOGIN = "IS_LOGIN"

    const val IS_CATEGORY = "IS_CATEGORY"
    const val ZAYPHOE_BALANCE = "ZAYPHOE_BALANCE"


}
