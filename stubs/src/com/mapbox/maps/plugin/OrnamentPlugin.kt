// Stand-in for the Mapbox Maps SDK v10 (com.mapbox.maps), which no registry here serves; written for
// this build. The logo, attribution and scale bar ornaments keep their settings; none is drawn.
package com.mapbox.maps.plugin

class OrnamentPlugin {
    val settings = OrnamentSettings()

    fun updateSettings(block: OrnamentSettings.() -> Unit) = settings.block()
}

class OrnamentSettings {
    var enabled = true
}
