/*
 * Holds a message string together with a non-null DynamicUiModel payload.
 */
package com.rentera.zayphoe.easypay.model

data class BillerFormatResponse(
    val message: String,
    val data: DynamicUiModel
)
