/*
 * Type strings that tell text, spinner and radio fields apart.
 */
package com.rentera.zayphoe.easypay.dynamicfield

object FieldType {
    const val EDITTEXT = "edit"
    const val SPINNER = "select"
    const val RADIO = "radio"
}
