/*
 * Implements the ad-detail repository around an injected service and adds no members.
 */
package com.rentera.retail.adsdetail

class AdsDetailRepositoryImpl(private val service: AdsDetailService) : AdsDetailRepository {

}
