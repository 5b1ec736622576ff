/*
 * Holds one in-progress order row, keeping its stage both as a ShoppingHistoryOrderingDetailStatus
 * and as the statusInMM text.
 */
package com.rentera.retail.vos

data class ShoppingHistoryOrderingVO(
    val id:String,
    val date:String,
    val totalPrice:Int,
    val deliCharges:Int,
    val totalItem:String,
    val statusInMM:String,
    val isDeliveryFree:Boolean,
    val status:ShoppingHistoryOrderingDetailStatus,
    val orderNo: String,
    val isPaid: Int
):ShoppingHistoryBaseDetailVO(){

    /**
     * Same rule as the completed row: deliCharges is added only when isDeliveryFree is false.
     */
    val finalTotalPrice: Int get() {
        return if(isDeliveryFree)
            totalPrice
        else
            totalPrice + deliCharges
    }

}
