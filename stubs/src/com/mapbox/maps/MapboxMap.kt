// Stand-in for the Mapbox Maps SDK v10 (com.mapbox.maps), which no registry here serves; written for
// this build from the app's calls. The camera over a Web Mercator world of 512 << zoom pixels.
package com.mapbox.maps

import android.os.Handler
import android.os.Looper
import com.mapbox.geojson.Point
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.sinh
import kotlin.math.tan

class MapboxMap internal constructor(private val view: MapView) {
    private var center: Point = Point.fromLngLat(0.0, 0.0)
    private var zoom = 0.0

    val cameraState: CameraState
        get() = CameraState(center, zoom)

    fun setCamera(options: CameraOptions) {
        options.zoom?.let { zoom = it }
        options.center?.let { center = it }
    }

    /** Loads nothing; calls back on the main thread as the style loads. */
    fun loadStyleUri(styleUri: String, onStyleLoaded: (Style) -> Unit) {
        Handler(Looper.getMainLooper()).post { onStyleLoaded(Style(styleUri)) }
    }

    fun pixelForCoordinate(point: Point) = ScreenCoordinate(
        view.width / 2.0 + x(point.longitude()) - x(center.longitude()),
        view.height / 2.0 + y(point.latitude()) - y(center.latitude()))

    /** Moves the centre by a drag of [dx], [dy] screen pixels (from the old finger position to the new, negated). */
    internal fun moveBy(dx: Double, dy: Double) {
        val cy = (y(center.latitude()) + dy).coerceIn(0.0, worldSize())
        var lng = (x(center.longitude()) + dx) / worldSize() * 360 - 180
        lng = (lng + 540) % 360 - 180
        val lat = atan(sinh(PI * (1 - 2 * cy / worldSize()))) * 180 / PI
        center = Point.fromLngLat(lng, lat)
    }

    private fun worldSize() = 512 * 2.0.pow(zoom)

    private fun x(lng: Double) = (lng + 180) / 360 * worldSize()

    private fun y(lat: Double) =
        (1 - ln(tan(PI / 4 + lat.coerceIn(-85.0511, 85.0511) * PI / 360)) / PI) / 2 * worldSize()
}

class CameraOptions private constructor(val center: Point?, val zoom: Double?) {
    class Builder {
        private var center: Point? = null
        private var zoom: Double? = null

        fun center(center: Point?) = apply { this.center = center }

        fun zoom(zoom: Double?) = apply { this.zoom = zoom }

        fun build() = CameraOptions(center, zoom)
    }
}

class CameraState(val center: Point, val zoom: Double)

class ScreenCoordinate(val x: Double, val y: Double)

class Style(val styleURI: String)
