/*
 * Holds one NRC entry's names and code; toString returns only name_mm.
 */
package com.rentera.shared.utils

data class NrcModel(
    val name_en: String, val name_mm: String, val nrc_code: String
) {
    override fun toString(): String {
        return name_mm
    }
}
