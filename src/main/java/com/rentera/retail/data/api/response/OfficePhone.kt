/*
 * Holds one phone string whose JSON key follows the property name.
 */
package com.rentera.retail.data.api.response

data class OfficePhone(
    val phone: String

)
