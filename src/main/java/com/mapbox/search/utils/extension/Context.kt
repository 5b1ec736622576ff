/*
 * Reads the app's own package info, returning null instead of throwing when the package lookup
 * fails.
 */
package com.mapbox.search.utils.extension

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

@Suppress("DEPRECATION")
internal fun Context.getPackageInfoOrNull(): PackageInfo? {
    return try {
        packageManager.getPackageInfo(packageName, 0)
    } catch (e: PackageManager.NameNotFoundException) {
        // ignore
        null
    }
}
