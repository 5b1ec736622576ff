// Stand-in for AnyChart-Android (com.anychart), which no registry here serves; written for this
// build from the app's calls. One data row: named values.
package com.anychart.chart.common.dataentry

open class DataEntry {
    val values = LinkedHashMap<String, Any?>()

    fun setValue(key: String, value: Any?) {
        values[key] = value
    }
}

class ValueDataEntry(x: String, value: Number) : DataEntry() {
    init {
        setValue("x", x)
        setValue("value", value)
    }
}
