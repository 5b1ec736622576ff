/*
 * Runs a map set-up callback only with location permission. checkPermissions runs it at once when
 * fine location is already granted; otherwise it stores the callback and asks for fine and coarse
 * location. onRequestPermissionsResult runs the stored callback when that request returns with at
 * least one grant.
 */
package com.rentera.retail.utils

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import java.lang.ref.WeakReference

/**
 * Runs the map set-up once location permission is held, asking for it first when needed. The
 * activity forwards its onRequestPermissionsResult here.
 */
class LocationPermissionHelper(val activity: WeakReference<Activity>) {

    private var onPermissionGranted: (() -> Unit)? = null

    fun checkPermissions(onMapReady: () -> Unit) {
        // The activity is held weakly; once it is gone, nothing happens.
        val activity = activity.get() ?: return
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
            == PackageManager.PERMISSION_GRANTED
        ) {
            onMapReady()
        } else {
            onPermissionGranted = onMapReady
            ActivityCompat.requestPermissions(
                activity,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                REQUEST_LOCATION_PERMISSION
            )
        }
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == REQUEST_LOCATION_PERMISSION &&
            grantResults.any { it == PackageManager.PERMISSION_GRANTED }
        ) {
            onPermissionGranted?.invoke()
        }
    }

    companion object {
        private const val REQUEST_LOCATION_PERMISSION = 14
    }
}
