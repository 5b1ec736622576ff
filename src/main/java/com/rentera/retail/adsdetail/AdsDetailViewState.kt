/*
 * Lists the screen's three states: a single loading object, a success state carrying a string, and
 * a failure state carrying a message.
 */
package com.rentera.retail.adsdetail

sealed class AdsDetailViewState {
    object LoadingAdsDetailState: AdsDetailViewState()

    data class SuccessAdsDetailState(val data: String): AdsDetailViewState()

    data class FailAdsDetailState(val msg: String): AdsDetailViewState()
}
