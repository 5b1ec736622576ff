/*
 * Lets the user pick a point on a full-screen Mapbox map and returns it to the caller as "lat" and
 * "long" extras. onCreate runs setupMapBox, which does four things: it starts an asynchronous
 * check of the device location settings, hides the map chrome, wires the two buttons, and checks
 * location permission. The permission callback calls onMapReady. That loads the map style, and
 * only after the style loads are the location indicator and move listeners registered. The three
 * fields userPoint, choosePoint and initialMapState link these listeners: indicator updates fill
 * userPoint, while drags and the location button set choosePoint, which the choose button sends
 * back.
 */
package com.rentera.retail.register

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.location.LocationManager
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.OvershootInterpolator
import androidx.appcompat.app.AppCompatActivity
import androidx.core.location.LocationManagerCompat
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.mapbox.android.gestures.MoveGestureDetector
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.plugin.animation.MapAnimationOptions
import com.mapbox.maps.plugin.animation.flyTo
import com.mapbox.maps.plugin.attribution.attribution
import com.mapbox.maps.plugin.gestures.OnMoveListener
import com.mapbox.maps.plugin.gestures.gestures
import com.mapbox.maps.plugin.locationcomponent.OnIndicatorPositionChangedListener
import com.mapbox.maps.plugin.locationcomponent.location
import com.mapbox.maps.plugin.logo.logo
import com.mapbox.maps.plugin.scalebar.scalebar
import com.rentera.retail.R
import com.rentera.retail.utils.LocationPermissionHelper
import com.rentera.shared.utils.toVisible
import kotlinx.android.synthetic.main.activity_map_full_view.*
import java.lang.ref.WeakReference

class MapFullViewActivity : AppCompatActivity() {

    /**
     * Assigned in setupMapBox, which onCreate runs, so onRequestPermissionsResult can use it.
     */
    private lateinit var locationPermissionHelper: LocationPermissionHelper
    /**
     * Latest indicator position; while it is null the location button does nothing.
     */
    private var userPoint: Point? = null
    /**
     * Point that will be returned; it stays null until a drag ends or the location button is
     * pressed, so the choose button does nothing before then.
     */
    private var choosePoint: Point? = null
    /**
     * Stays true until the first drag begins; while true, every indicator update recentres the
     * camera on the user.
     */
    private var initialMapState = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_map_full_view)
        setupMapBox()
    }

    /**
     * Both the location button and the end of a drag come through here, so either path leaves the
     * same chosen point and the same visible status text.
     */
    private fun storeLastLocation(point: Point) {
        choosePoint = point
        tvPlaceName.apply {
            toVisible()
            text = "ဆိုင် တည်နေရာ ရရှိပါပြီ။"
        }
    }

    /**
     * Ends the activity with RESULT_OK; the coordinates go as two doubles under the keys "lat" and
     * "long".
     */
    private fun sendBackLocation(point: Point) {
        val i = Intent()
        i.putExtra("lat", point.latitude())
        i.putExtra("long", point.longitude())
        setResult(Activity.RESULT_OK, i)
        finish()
    }

    private fun setupMapBox() {
        // Runs first but finishes asynchronously, so the map setup below does not wait for it.
        enableLocationIfRequired()

        map_view.logo.updateSettings {
            this.enabled = false
        }
        map_view.attribution.updateSettings {
            enabled = false
        }
        map_view.scalebar.updateSettings {
            enabled = false
        }

        locationPermissionHelper = LocationPermissionHelper(WeakReference(this))
        // The map style, the indicator and the gestures are set up only inside this callback,
        // through onMapReady.
        locationPermissionHelper.checkPermissions {
            onMapReady()
        }

        // Flies to the user's position at zoom 15 over 1000 ms and also stores it as the chosen
        // point, so the user can confirm it without dragging.
        user_location_button.setOnClickListener {
            userPoint?.let {
                map_view.getMapboxMap().flyTo(
                    CameraOptions.Builder()
                        .center(it)
                        .zoom(15.0)
                        .build(),
                    MapAnimationOptions.mapAnimationOptions { duration(1000) }
                )
                storeLastLocation(it)
            }
        }

        btn_chooseLocation.setOnClickListener {
            choosePoint?.let {
                sendBackLocation(it)
            }
        }
    }

    private fun onMapReady() {
        // Only the zoom is set here; the centre comes later from
        // onIndicatorPositionChangedListener.
        map_view.getMapboxMap().setCamera(
            CameraOptions.Builder()
                .zoom(15.0)
                .build()
        )
        map_view.getMapboxMap().loadStyleUri(
            "mapbox://styles/mapbox/streets-v11"
        ) {
            // The location component and the gesture listener need the loaded style, so they are
            // added in this callback.
            initLocationComponent()
            setupGesturesListener()
        }
    }

    private fun setupGesturesListener() {
        map_view.gestures.addOnMoveListener(onMoveListener)
    }

    /**
     * Until the first drag, each indicator update centres the camera on the user. It also moves
     * the gesture focal point to the user's pixel, so zoom gestures anchor there. After the first
     * drag, only userPoint keeps updating.
     */
    private val onIndicatorPositionChangedListener = OnIndicatorPositionChangedListener {
        if (initialMapState) {
            map_view.getMapboxMap().setCamera(
                CameraOptions.Builder().center(it).build()
            )
            map_view.gestures.focalPoint = map_view.getMapboxMap().pixelForCoordinate(it)
        }
        userPoint = it
    }

    /**
     * Lifts the marker image while the map is dragged and drops it when the drag ends; the camera
     * centre at that moment becomes the chosen point.
     */
    private val onMoveListener = object : OnMoveListener {
        override fun onMoveBegin(detector: MoveGestureDetector) {
            initialMapState = false
            // Lifts only from rest (translationY 0), so a drag that starts while the marker is
            // still raised or moving does not restart the lift.
            if (mapbox_plugins_image_view_marker.translationY == 0f) {
                // lift the marker while the map is being dragged
                mapbox_plugins_image_view_marker.animate()
                    ?.translationY(-75f)
                    ?.setInterpolator(OvershootInterpolator())
                    ?.setDuration(250)
                    ?.start()
                tvPlaceName.visibility = View.GONE
            }
        }

        override fun onMove(detector: MoveGestureDetector): Boolean {
            // Returning false leaves the move to the map's own gesture handling, so the camera
            // keeps panning.
            return false
        }

        override fun onMoveEnd(detector: MoveGestureDetector) {
            mapbox_plugins_image_view_marker.animate()
                ?.translationY(0f)
                ?.setInterpolator(OvershootInterpolator())
                ?.setDuration(250)
                ?.start()
            // For example, a drag that leaves the camera centred at longitude 96.1, latitude 16.8
            // stores exactly that point as choosePoint.
            val newPoint = map_view.getMapboxMap().cameraState.center
            storeLastLocation(newPoint)
        }
    }

    /**
     * Turns on the pulsing location indicator and registers the listener that feeds userPoint; it
     * is called only once the style has loaded.
     */
    private fun initLocationComponent() {
        val locationComponentPlugin = map_view.location
        locationComponentPlugin.updateSettings {
            this.enabled = true
            this.pulsingEnabled = true
        }
        locationComponentPlugin.addOnIndicatorPositionChangedListener(
            onIndicatorPositionChangedListener
        )
    }

    /**
     * Request code shared by startIntentSenderForResult and onActivityResult.
     */
    val RC_LOCATION_ENABLE = 13
    /**
     * Asks Play services whether the device settings meet a high-accuracy request. If they can be
     * fixed, the system resolution dialog is launched under RC_LOCATION_ENABLE; any other failure
     * status is only logged.
     */
    private fun enableLocationIfRequired() {
        val mLocationRequest: LocationRequest = LocationRequest()
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)

        val builder = LocationSettingsRequest.Builder()
            .addLocationRequest(mLocationRequest)
            .setAlwaysShow(true)

        val settingsClient = LocationServices.getSettingsClient(this)
        val task = settingsClient.checkLocationSettings(builder.build())

        task.addOnCompleteListener { task ->
            try {
                // getResult rethrows a failed check as ApiException, which moves control to the
                // catch below.
                val response =
                    task.getResult(ApiException::class.java)
                // All location settings are satisfied. The client can initialize location
                // requests here.
                Log.d(this::class.java.simpleName, "Location is enabled")
            } catch (exception: ApiException) {
                Log.d(this::class.java.simpleName, "exception thrown: ${exception.statusCode}")
                when (exception.statusCode) {
                    LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> {
                        // Location settings are not satisfied. But could be fixed by showing the
                        // user a dialog.
                        try {
                            // Cast to a resolvable exception.
                            val resolvable =
                                exception as ResolvableApiException
                            Log.d(this::class.java.simpleName, "startResolutionForResult called")
                            // Show the dialog and check the result in onActivityResult().
                            startIntentSenderForResult(
                                resolvable.resolution.intentSender,
                                RC_LOCATION_ENABLE,
                                null,
                                0,
                                0,
                                0,
                                null
                            )
                        } catch (e: IntentSender.SendIntentException) {
                            // Ignore the error.
                            Log.d(this::class.java.simpleName, "IntentSender.SendIntentException")
                        } catch (e: ClassCastException) {
                            // Ignore, should be an impossible error.
                            Log.d(this::class.java.simpleName, "ClassCastException")
                        }
                    }
                }
            }

        }
    }

    /**
     * Only RC_LOCATION_ENABLE is handled. It logs the dialog's result code, then logs the system's
     * actual location-enabled state; neither branch changes the map.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == RC_LOCATION_ENABLE) {
            if (resultCode == RESULT_OK) {
                Log.d(this::class.java.simpleName, "Location is enabled by user")
            } else {
                Log.d(this::class.java.simpleName, "Location enable request is cancelled by user")
            }
            val manager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
            if (LocationManagerCompat.isLocationEnabled(manager)) {
                Log.d(this::class.java.simpleName, "Location is enabled by user")
            } else {
                Log.d(this::class.java.simpleName, "Location enable request is cancelled by user")
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the result to the helper used by checkPermissions in setupMapBox.
        locationPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Removes the two listeners registered after the style loaded, since both refer to this
     * activity's fields and views.
     */
    override fun onDestroy() {
        super.onDestroy()
        map_view.location
            .removeOnIndicatorPositionChangedListener(onIndicatorPositionChangedListener)
        map_view.gestures.removeOnMoveListener(onMoveListener)
    }
}
