/*
 * Holds app-wide constants, mutable global state and two helpers for the contacts-read runtime
 * permission. Call checkMyPermission first; if it returns false, call requestMyPermission, and the
 * activity receives the user's answer under PERMISSION_REQUEST_CODE.
 */
package com.rentera.zayphoe.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object AppConstants {

    const val ENCODING = "UTF-8"
    const val MIME_TYPE = "text/html"
    const val PICK_CONTACT = 12
    const val RESULT = "result"
    /**
     * These are public vars, so any code can overwrite them, and they go back to their initial
     * values only when the process restarts.
     */
    var ZAYPHOE_BALANCE=0.0
    var CARE_BALANCE=0.0
    const val DYNAMIC="dynamic"
    var isAppInForeground = false
     var perms = arrayOf(Manifest.permission.READ_CONTACTS)
     var PERMISSION_REQUEST_CODE = 200

    fun checkMyPermission(context: Context): Boolean {
        val permissionState = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS)
        return permissionState == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Asks for every permission in perms, which currently holds only READ_CONTACTS.
     */
    fun requestMyPermission(activity: Activity) {
        ActivityCompat.requestPermissions(activity, perms, PERMISSION_REQUEST_CODE)
    }
    var IMAGE_URL = ""
    var APP_TYPE = ""
    var USER_ID = ""

}
