// Stand-in for the Mapbox Maps SDK v10 (com.mapbox.maps), which no registry here serves; written for
// this build from the app's calls. A map renderer is not rebuilt: the view draws no tiles, but it
// keeps a real camera, a drag on it moves the camera centre (see GesturesPlugin) and its location
// plugin reports the device's last known location.
package com.mapbox.maps

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import com.mapbox.maps.plugin.OrnamentPlugin
import com.mapbox.maps.plugin.gestures.GesturesPlugin
import com.mapbox.maps.plugin.locationcomponent.LocationComponentPlugin

class MapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val mapboxMap = MapboxMap(this)
    internal val logoPlugin = OrnamentPlugin()
    internal val attributionPlugin = OrnamentPlugin()
    internal val scalebarPlugin = OrnamentPlugin()
    internal val gesturesPlugin = GesturesPlugin(this)
    internal val locationPlugin = LocationComponentPlugin(this)

    init {
        setBackgroundColor(Color.parseColor("#E8E4D8"))
    }

    fun getMapboxMap() = mapboxMap

    override fun onTouchEvent(event: MotionEvent): Boolean = gesturesPlugin.onTouchEvent(event)
}
