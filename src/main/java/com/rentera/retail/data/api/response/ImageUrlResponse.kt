/*
 * Every parameter has a default, so Kotlin also generates a no-argument constructor.
 */
package com.rentera.retail.data.api.response

data class ImageUrlResponse(
    var data:String = ""
)
