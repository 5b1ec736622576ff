// Stand-in for the Mapbox Maps SDK v10 (com.mapbox.maps), which no registry here serves; written for
// this build. The map's attribution ornament.
package com.mapbox.maps.plugin.attribution

import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.OrnamentPlugin

val MapView.attribution: OrnamentPlugin
    get() = attributionPlugin
