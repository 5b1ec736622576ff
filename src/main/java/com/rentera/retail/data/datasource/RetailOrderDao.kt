/*
 * Declares Room queries that insert a list of Order rows, read every row of the orders table, and
 * delete them all.
 */
package com.rentera.retail.data.datasource

import androidx.room.Insert
import androidx.room.Query

import com.rentera.retail.data.model.Order

interface RetailOrderDao {
    @Insert
    fun saveWholesaleOrder(orders: List<Order>)

    @Query("Select * from orders")
    fun getWholesaleOrder():List<Order>

    @Query("Delete from orders")
    fun deleteWholesaleOrder()
}
