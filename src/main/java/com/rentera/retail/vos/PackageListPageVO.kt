/*
 * Models the two kinds of entry on a package list page: a subscribed package or a package data
 * item.
 */
package com.rentera.retail.vos

import com.rentera.retail.data.api.response.DeliveryPackageResponse
import com.rentera.retail.data.model.PackageData

/**
 * The private constructor means only the nested Subscribed and Package classes can extend this
 * type.
 */
sealed class PackageListPageVO private constructor() {
    data class Subscribed(val subscribed: DeliveryPackageResponse.SubscribedPackage) :
        PackageListPageVO()

    data class Package(val items: PackageData) : PackageListPageVO()
}
