/*
 * Package-subscription reply whose data may be null; the response and its nested record both
 * implement Serializable.
 */
package com.rentera.retail.data.api.response

import java.io.Serializable

data class DeliveryPackageResponse(
    val message : String,
    val data : SubscribedPackage?
) : Serializable {
    data class SubscribedPackage(
        val count : Int,
        val max_count : Int,
        val expiredate : String,
        val title : String?
    ) : Serializable
}
