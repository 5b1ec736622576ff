/*
 * Checks that the full-screen map picker returns the device's last known GPS location. Before
 * start, the shadow LocationManager gets an enabled GPS provider and a fixed location. The first
 * choose press only leads to the permission request. After the grant, the user-location button
 * moves the choice to that location, so the second press returns it as lat and long extras with
 * RESULT_OK.
 */
package com.rentera.retail.register

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import com.rentera.retail.AppTest
import com.rentera.retail.login.v
import com.rentera.retail.R
import com.rentera.retail.login.start
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class MapFullViewActivityTest : AppTest() {

    @Test
    fun grantedLocationIsChosenAndReturned() {
        val app = RuntimeEnvironment.getApplication()
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER,
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 16.8; longitude = 96.15; time = 1 })

        val activity = start<MapFullViewActivity>()
        activity.v<android.view.View>(R.id.btn_chooseLocation).performClick()
        // No result is set yet, since the permission has not been granted.
        assertNull(shadowOf(activity).resultIntent)

        // The map waits for the permission, which is asked on first use.
        val request = shadowOf(activity).lastRequestedPermission
        // The grant is recorded in the shadow application and then delivered to the activity's
        // callback with every permission marked granted.
        shadowOf(app).grantPermissions(*request.requestedPermissions)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        waitUntil { true }
        activity.v<android.view.View>(R.id.user_location_button).performClick()
        activity.v<android.view.View>(R.id.btn_chooseLocation).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // A delta of 0.0 requires the exact coordinates.
        assertEquals(16.8, shadowOf(activity).resultIntent.getDoubleExtra("lat", 0.0), 0.0)
        assertEquals(96.15, shadowOf(activity).resultIntent.getDoubleExtra("long", 0.0), 0.0)
    }
}
