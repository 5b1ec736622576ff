/*
 * Defines the closed set of states for stock, notification, notification backup, app update, user
 * permission, image URL, user level and wallet requests, each state carrying either a response
 * payload or a failure message.
 */
package com.rentera.retail.main

import com.rentera.retail.data.api.response.CheckRetailAppUpdateResponse
import com.rentera.retail.data.api.response.ImageUrlResponse
import com.rentera.retail.data.api.response.NotiBackupByIdResponse
import com.rentera.retail.data.api.response.NotiBackupResponse
import com.rentera.retail.data.api.response.NotiResponse
import com.rentera.retail.data.api.response.UserPermissionResponse
import com.rentera.retail.data.api.response.WalletResponse
import com.rentera.retail.data.model.StockVO
import com.rentera.retail.loanform.model.UserLevelStatus
import com.rentera.shared.utils.EzayResponse

/**
 * Being sealed, the subtypes are fixed at compile time, so a when over StockViewState can be
 * exhaustive without an else branch.
 */
sealed class StockViewState {

    /**
     * A singleton with no payload, so every loading emission is the same instance.
     */
    object LoadingStockState : StockViewState()

    /**
     * Unlike most payload states here, data is a var, as in the wallet state, so the held value
     * can be swapped after construction, which also changes equals and hashCode.
     */
    data class SuccessStockState(var data: StockVO) : StockViewState()

    data class FailStockState(val msg: String) : StockViewState()

    // Get All Noti

    object LoadNotiState : StockViewState()

    data class SuccessNotiState(val data: NotiResponse) : StockViewState()

    data class FailNotiState(val message: String) : StockViewState()

    data class CheckRetailAppUpdateSuccessState(val data: CheckRetailAppUpdateResponse) : StockViewState()

    data class CheckRetailAppUpdateFailState(val msg: String) : StockViewState()

    // Get All Noti Backup

    object LoadingNotiBackupState : StockViewState()

    data class SuccessNotiBackupState(val data: NotiBackupResponse) : StockViewState()

    data class FailNotiBackupState(val message: String) : StockViewState()

    // Get All Noti Backup By Id
    data class SuccessNotiBackupById(val data: NotiBackupByIdResponse) : StockViewState()

    /**
     * App update, backup-by-id, permission, image URL, user level and wallet results have no
     * loading state, only outcome states.
     */
    data class FailNotiBackupById(val message: String) : StockViewState()


    // User Permission

    data class SuccessUserPermissionSuccessState(val data: UserPermissionResponse) : StockViewState()

    data class FailUserPermissionState(val message: String) : StockViewState()

    // Load Image Url
    data class SuccessImageUrlState(val data: ImageUrlResponse) : StockViewState()

    data class FailImageUrlState(val message: String) : StockViewState()

    // User Level

    data class SuccessUserLevelState(val data: EzayResponse<UserLevelStatus>) : StockViewState()

    data class FailUserLevelState(val message: String) : StockViewState()

    // wallet

    data class SuccessWalletAmountState(var data: WalletResponse) : StockViewState()
}
