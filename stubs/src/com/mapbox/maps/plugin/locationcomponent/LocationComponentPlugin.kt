// Stand-in for the Mapbox Maps SDK v10 (com.mapbox.maps), which no registry here serves; written for
// this build from the app's calls. Draws no location puck; once enabled, it reports the device's
// last known location (Android's LocationManager) to its listeners.
package com.mapbox.maps.plugin.locationcomponent

import android.content.Context
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView

fun interface OnIndicatorPositionChangedListener {
    fun onIndicatorPositionChanged(point: Point)
}

class LocationComponentSettings {
    var enabled = false
    var pulsingEnabled = false
}

class LocationComponentPlugin internal constructor(private val mapView: MapView) {
    private val settings = LocationComponentSettings()
    private val listeners = mutableListOf<OnIndicatorPositionChangedListener>()

    fun updateSettings(block: LocationComponentSettings.() -> Unit) {
        settings.block()
        reportLastLocation()
    }

    fun addOnIndicatorPositionChangedListener(listener: OnIndicatorPositionChangedListener) {
        listeners.add(listener)
        reportLastLocation()
    }

    fun removeOnIndicatorPositionChangedListener(listener: OnIndicatorPositionChangedListener) {
        listeners.remove(listener)
    }

    private fun reportLastLocation() {
        if (!settings.enabled || listeners.isEmpty()) return
        val manager = mapView.context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val location = try {
            manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
        } catch (e: SecurityException) {
            null
        } ?: return
        val point = Point.fromLngLat(location.longitude, location.latitude)
        Handler(Looper.getMainLooper()).post {
            listeners.toList().forEach { it.onIndicatorPositionChanged(point) }
        }
    }
}

val MapView.location: LocationComponentPlugin
    get() = locationPlugin
