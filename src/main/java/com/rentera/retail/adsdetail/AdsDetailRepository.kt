/*
 * Declares the repository contract for the ad-detail feature; it has no members.
 */
package com.rentera.retail.adsdetail

interface AdsDetailRepository {

}
