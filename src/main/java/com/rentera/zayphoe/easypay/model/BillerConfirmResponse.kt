package com.rentera.zayphoe.easypay.model

import java.io.Serializable

/**
 * Both classes are Serializable, so every element of Detail must be Serializable too, or
 * serializing the response fails.
 */
data class BillerConfirmResponse(
    val message: String,
    val data: ConfirmResult?
) : Serializable {

    data class ConfirmResult(
        val wallet_amount: Double,
        val transaction_no: String,
        val Detail: List<DynamicUiModel.SelectedInfo>
    ) : Serializable

}
