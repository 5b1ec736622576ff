/*
 * Room access to the stock table, which is read as a single row; updates and deletes have no WHERE
 * clause, so they touch every row.
 */
package com.rentera.retail.data.datasource

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.rentera.retail.data.api.response.WalletResponse
import com.rentera.retail.data.model.StockVO

import io.reactivex.Observable

@Dao
interface StockDao {
    /**
     * A StockVO with an existing primary key replaces the old row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vo: StockVO)

    @Query("Select * from stock limit 1")
    fun getStockEntity(): Observable<StockVO>

    @Query("Update stock set walletBalance = :wallet")
    fun updateWallet(wallet: WalletResponse.Wallet)

    @Query("Delete from stock")
    fun deleteAll()
}
