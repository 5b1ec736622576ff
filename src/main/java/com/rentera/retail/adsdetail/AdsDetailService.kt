/*
 * Declares the ad-detail service type that the repository receives; it defines no calls.
 */
package com.rentera.retail.adsdetail

interface AdsDetailService {}
