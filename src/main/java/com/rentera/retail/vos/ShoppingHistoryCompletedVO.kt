/*
 * Holds one completed order row for the shopping history list, sharing the
 * ShoppingHistoryBaseDetailVO parent with the other row types; isLastItem defaults to false.
 */
package com.rentera.retail.vos

data class ShoppingHistoryCompletedVO(
   val isFirstRead:Boolean,
    val isLastRead:Boolean,
    val isDeliveryFree:Boolean,
    val isLastItem:Boolean = false,
    val id:String,
    val date:String,
    val weekDay:String,
    val totalPrice:Int,
    val totalItem:String,
    val  deliCharges:Int,
    val orderNo: String,
    val isPaid: Int
):ShoppingHistoryBaseDetailVO(){
    /**
     * Adds deliCharges only when delivery isn't free, so a totalPrice of 5000 with deliCharges of
     * 500 gives 5500, or 5000 if isDeliveryFree is true.
     */
    val finalTotalPrice: Int get() {
        return if (isDeliveryFree)
            totalPrice
        else
            totalPrice + deliCharges
    }
}
