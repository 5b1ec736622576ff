/*
 * Models a top-up confirmation reply: a message plus one transaction record whose snake_case
 * property names match the JSON keys without annotations.
 */
package com.rentera.retail.data.api.response.zayphoe

import java.io.Serializable

data class ConfirmTopupResponse(val message:String,val data:TopupResult){

    /**
     * Serializable, so it can be placed in a Bundle or Intent extra; initial_amount is an Int,
     * while transaction_amount stays a String.
     */
    data class TopupResult(
        val id:String,
        val transaction_no:String,
        val holder:String,
        val initial_amount:Int,
        val transaction_amount:String,
        val type:String,
        val status:String,
        val createddate:String
    ):Serializable

}
