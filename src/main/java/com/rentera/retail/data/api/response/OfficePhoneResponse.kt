/*
 * Reply that wraps a message and one OfficePhone object under data.
 */
package com.rentera.retail.data.api.response

data class OfficePhoneResponse(
    val message: String,
    val data: OfficePhone
)
