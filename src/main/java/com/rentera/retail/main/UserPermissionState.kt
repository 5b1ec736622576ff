/*
 * Models the user-permission request as a closed set of states: loading, Null, success carrying
 * the response, or failure carrying a message.
 */
package com.rentera.retail.main

import com.rentera.retail.data.api.response.UserPermissionResponse

sealed class UserPermissionState{

    object Loading :UserPermissionState()

    object Null: UserPermissionState()

    data class SuccessUserPermissionSuccessState(
        val data : UserPermissionResponse
    ) :UserPermissionState()

    data class FailUserPermissionState(
        val message :String
    ) :UserPermissionState()
}
