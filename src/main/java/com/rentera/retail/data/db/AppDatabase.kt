/*
 * Builds one Room database file, RETAIL.DB, over the stock and wallet tables and registers type
 * converters for the nested model fields. Callers reach it only through getDatabase, which builds
 * it on the first call and returns that same instance after that. destroyInstance closes the
 * instance and clears it, so the next getDatabase call opens a fresh one.
 */
package com.rentera.retail.data.db

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import com.rentera.retail.data.api.response.WalletResponse
import com.rentera.retail.data.datasource.StockDao
import com.rentera.retail.data.model.StockVO
import com.rentera.retail.data.typeconveter.AdsTypeConveter
import com.rentera.retail.data.typeconveter.NewCategoryProductTypeConveter
import com.rentera.retail.data.typeconveter.OrderStatusTypeConveter
import com.rentera.retail.data.typeconveter.PointTypeConveter
import com.rentera.retail.data.typeconveter.SubscribedPackageTypeConverter
import com.rentera.retail.data.typeconveter.UserTypeConveter
import com.rentera.retail.data.typeconveter.WalletTypeConverter

@Database(entities = [StockVO::class, WalletResponse.Wallet::class], version = 1)
@TypeConverters(AdsTypeConveter::class, PointTypeConveter::class, WalletTypeConverter::class, OrderStatusTypeConveter::class,
    NewCategoryProductTypeConveter::class, UserTypeConveter::class, SubscribedPackageTypeConverter::class)
abstract class AppDatabase : RoomDatabase() {
    abstract val stockDao: StockDao

    companion object {
        private var INSTANCE: AppDatabase? = null

        private const val DB_NAME: String = "RETAIL.DB"

        fun getDatabase(context: Context): AppDatabase {
            if (INSTANCE == null) {
                // A schema version change drops and recreates the tables, so stored rows are lost.
                // Queries may run on the main thread, so DAO calls need no background thread.
                INSTANCE = Room.databaseBuilder(context, AppDatabase::class.java, DB_NAME)
                    .fallbackToDestructiveMigration()
                    .allowMainThreadQueries()
                    .build()
            }

            // Not null here, because the branch above assigned it.
            return INSTANCE!!
        }


        fun destroyInstance() {
            INSTANCE?.close()
            INSTANCE = null
        }
    }
}
