/*
 * Models a wallet reply with a message and an optional Wallet. The Wallet holds wallet and care
 * balances and, when present, a Detail of the repayment due. SerializedName maps the JSON keys
 * onto these properties.
 */
package com.rentera.zayphoe.model.response

import com.google.gson.annotations.SerializedName

data class WalletResponse (
        @SerializedName("message")
        val message : String,
        val data: Wallet?){
        data class Wallet(
                @SerializedName(value = "wallet_amount")
                val walletAmount : Double,
                @SerializedName(value = "care_amount")
                val careAmount : Double,
                @SerializedName(value = "zayphoe_detail")
                val zayphoeDetail:Detail?
        )
         /**
          * Detail is declared beside Wallet inside WalletResponse rather than within it. Its money
          * fields are whole-number Int, while the Wallet balances are Double.
          */
         data class Detail(
                @SerializedName(value = "id")
                val zayphoeId:String,
                 @SerializedName(value = "due_date")
                val  dueDate:String,
                 @SerializedName(value = "repay_amount")
                val  repayAmount:Int,
                 @SerializedName(value = "overdue_days")
                val overdueDays :Int,
                 @SerializedName(value = "overdue_amount")
                val overdueAmount:Int,
                 @SerializedName(value = "total_overdue_amount")
                val  total_overdue_amount:Int,
                 @SerializedName(value = "actual_repay_amount")
                val actualRepayAmount:Int
        )
}
