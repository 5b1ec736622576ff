// Stand-in for the Mapbox Maps SDK v10 (com.mapbox.maps), which no registry here serves; written for
// this build from the app's calls. A one-finger drag, detected by the served Mapbox gestures library,
// moves the camera centre and reaches the move listeners; a listener's onMove returning true keeps
// the camera still.
package com.mapbox.maps.plugin.gestures

import android.view.MotionEvent
import com.mapbox.android.gestures.AndroidGesturesManager
import com.mapbox.android.gestures.MoveGestureDetector
import com.mapbox.maps.MapView
import com.mapbox.maps.ScreenCoordinate

interface OnMoveListener {
    fun onMoveBegin(detector: MoveGestureDetector)
    fun onMove(detector: MoveGestureDetector): Boolean
    fun onMoveEnd(detector: MoveGestureDetector)
}

class GesturesPlugin internal constructor(private val mapView: MapView) {
    var focalPoint: ScreenCoordinate? = null
    private val moveListeners = mutableListOf<OnMoveListener>()
    private val manager = AndroidGesturesManager(mapView.context).apply {
        setMoveGestureListener(object : MoveGestureDetector.OnMoveGestureListener {
            override fun onMoveBegin(detector: MoveGestureDetector): Boolean {
                moveListeners.toList().forEach { it.onMoveBegin(detector) }
                return true
            }

            override fun onMove(detector: MoveGestureDetector, distanceX: Float, distanceY: Float): Boolean {
                val handled = moveListeners.toList().map { it.onMove(detector) }
                if (true !in handled) mapView.getMapboxMap().moveBy(distanceX.toDouble(), distanceY.toDouble())
                return true
            }

            override fun onMoveEnd(detector: MoveGestureDetector, velocityX: Float, velocityY: Float) {
                moveListeners.toList().forEach { it.onMoveEnd(detector) }
            }
        })
    }

    fun addOnMoveListener(listener: OnMoveListener) {
        moveListeners.add(listener)
    }

    fun removeOnMoveListener(listener: OnMoveListener) {
        moveListeners.remove(listener)
    }

    internal fun onTouchEvent(event: MotionEvent): Boolean {
        manager.onTouchEvent(event)
        return true
    }
}

val MapView.gestures: GesturesPlugin
    get() = gesturesPlugin
