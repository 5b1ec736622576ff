// Stand-in for the Mapbox Maps SDK v10 (com.mapbox.maps), which no registry here serves; written for
// this build from the app's calls. flyTo moves the camera at once: nothing is animated.
package com.mapbox.maps.plugin.animation

import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapboxMap

class MapAnimationOptions private constructor(val duration: Long) {
    class Builder {
        private var duration = 300L

        fun duration(duration: Long) = apply { this.duration = duration }

        fun build() = MapAnimationOptions(duration)
    }

    companion object {
        fun mapAnimationOptions(block: Builder.() -> Unit) = Builder().apply(block).build()
    }
}

fun MapboxMap.flyTo(cameraOptions: CameraOptions, animationOptions: MapAnimationOptions? = null) =
    setCamera(cameraOptions)
