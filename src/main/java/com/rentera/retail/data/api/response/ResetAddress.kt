/*
 * Wraps one address string; with no SerializedName, default Gson naming keys it by the property
 * name.
 */
package com.rentera.retail.data.api.response

data class ResetAddress(
    val address: String
)
