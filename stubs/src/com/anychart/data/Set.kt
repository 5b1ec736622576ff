// Stand-in for AnyChart-Android (com.anychart), which no registry here serves; written for this
// build from the app's calls. The rows of a chart and the mappings of their fields onto a series.
package com.anychart.data

import com.anychart.chart.common.dataentry.DataEntry

class Set private constructor() {
    internal var rows: List<DataEntry> = emptyList()

    fun data(rows: List<DataEntry>) {
        this.rows = rows
    }

    /** [mapping] names the row field of each series field, e.g. "{ x: 'x', value: 'value' }". */
    fun mapAs(mapping: String) = Mapping(this,
        Regex("(\\w+)\\s*:\\s*'(\\w+)'").findAll(mapping).associate { it.groupValues[1] to it.groupValues[2] })

    companion object {
        @JvmStatic
        fun instantiate() = Set()
    }
}

class Mapping internal constructor(private val set: Set, private val fields: Map<String, String>) {
    /** The numeric value of each row, in row order. */
    internal fun values(): List<Double> =
        set.rows.map { (it.values[fields["value"] ?: "value"] as? Number)?.toDouble() ?: 0.0 }
}
