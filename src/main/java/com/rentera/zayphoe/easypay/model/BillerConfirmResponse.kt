package com.rentera.zayphoe.easypay.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Both classes are Serializable, so every element of detail must be Serializable too, or
 * serializing the response fails.
 */
data class BillerConfirmResponse(
    val message: String,
    val data: ConfirmResult?
) : Serializable {

    data class ConfirmResult(
        val wallet_amount: Double,
        val transaction_no: String,
        @SerializedName("Detail")
        val detail: List<DynamicUiModel.SelectedInfo>
    ) : Serializable

}
