/*
 * Gson login body whose fields are set after construction; any field left unset is sent as 0 or an
 * empty string.
 */
package com.rentera.retail.data.api.request

import com.google.gson.annotations.SerializedName

class LoginRequest {

    @SerializedName("passcode")
    var passcode: Int=0

    @SerializedName("app_type")
    var appType: String=""

    @SerializedName("phoneno")
    var phoneno: String=""

}
