// Stand-in for AnyChart-Android (com.anychart), which no registry here serves; written for this
// build from the app's calls. A line chart keeps its background, palette and series for
// AnyChartView to draw; grid, axis and animation settings are taken and not drawn.
package com.anychart

import com.anychart.data.Mapping

object AnyChart {
    @JvmStatic
    fun line() = Cartesian()
}

class Cartesian internal constructor() {
    internal val background = Background()
    internal var palette = arrayOf("#000000")
    internal val series = mutableListOf<Mapping>()
    private val axis = Axis()

    fun background() = background

    fun palette(colors: Array<String>) {
        palette = colors
    }

    fun xGrid(enabled: Boolean) = this

    fun xGrid(index: Int) = Grid()

    fun animation(enabled: Boolean) = this

    fun xAxis(index: Int) = axis

    fun yAxis(index: Int) = axis

    fun spline(mapping: Mapping, name: String) = mapping.also { series.add(it) }
}

class Background {
    internal var enabled = false
    internal var fill: String? = null

    fun enabled(enabled: Boolean) = apply { this.enabled = enabled }

    fun fill(color: String) = apply { fill = color }
}

class Grid {
    fun palette(colors: Array<String>) = this
}

class Axis {
    private val text = Text()

    fun title() = text

    fun title(title: String) = this

    fun labels() = text
}

class Text {
    fun fontColor(color: String) = this

    fun fontSize(size: Number) = this
}
