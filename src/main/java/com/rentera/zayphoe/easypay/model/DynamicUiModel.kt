/*
 * Data classes for a form sent by the server: a submit action, input fields with optional choice
 * lists, biller products and selected-info rows. Every nested type implements Serializable, so the
 * whole tree can be serialized together. A null list means that section was not sent.
 */
package com.rentera.zayphoe.easypay.model

import java.io.Serializable

data class DynamicUiModel(
    val submit: Submit,
    val fields: List<Field>?,
    val products: List<BillerProduct>?,
    val selected_info: List<SelectedInfo>?,
    val response_format: Any?
) : Serializable {

    data class Submit(
        val type: String,
        val text: String,
        val step: Int?
    ) : Serializable

    data class Field(
        val type: String,
        val key: String,
        val title: String,
        val message: String?,
        val unable: Boolean?,
        val errmsg: String?,
        val keyboard: String?,
        val data: List<Data>?
    ) : Serializable

    data class Data(
        val value: String,
        val label: String
    ) : Serializable {
        /**
         * Returning label means any view that renders an item through toString shows the label,
         * while value stays on the object.
         */
        override fun toString(): String {
            return label
        }
    }

    data class BillerProduct(
        val code: String,
        val description: String,
        val billingAmount: String,
        val Transactionamount: Int,
        val PartnerAmount: Double
    ) : Serializable

    data class SelectedInfo(
        val title: String?,
        val value: Any?
    ) : Serializable
}
