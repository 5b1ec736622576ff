/*
 * Lists every state the package screen can show. Each repository call yields a loading, success or
 * fail state, and fail states carry only a message string. FinishAllLoadPackageList comes from the
 * view model when a requested page is beyond the total page count.
 */
package com.rentera.retail.deliverypackage

import com.rentera.retail.data.api.response.CartResponse
import com.rentera.retail.data.api.response.PackagePointResponse
import com.rentera.retail.data.api.response.PackageResponse

sealed class PackageViewState {
    object NullState : PackageViewState()
    object LoadingPackageListState : PackageViewState()
    data class SuccessPackageListState(val data: PackageResponse) : PackageViewState()
    data class FailPackageListState(val msg: String) : PackageViewState()
    object FinishAllLoadPackageList : PackageViewState()
    object LoadingAddToCartState : PackageViewState()
    data class SuccessAddToCartState(val data: CartResponse) : PackageViewState()
    data class FailAddToCartState(val msg: String) : PackageViewState()
    object PackagePointLoadingState: PackageViewState()
    data class PackagePointSuccessState(val data: PackagePointResponse): PackageViewState()
    data class PackagePointFailState(val msg: String) : PackageViewState()
}
