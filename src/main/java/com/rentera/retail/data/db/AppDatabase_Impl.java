/*
 * Builds and opens the SQLite database behind StockDao through Room. createOpenHelper wraps a
 * RoomOpenHelper delegate that creates stock_table and Room's master table on first open, checks
 * the stored schema against the expected columns on later opens, and passes create, open and
 * destructive-migration events to any registered callbacks. createInvalidationTracker watches
 * stock_table so observers learn of writes. clearAllTables empties that table, and getStockDao
 * makes one StockDao_Impl on first call and returns that same one afterwards.
 */
package com.rentera.retail.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.rentera.retail.data.datasource.StockDao;
import com.rentera.retail.data.datasource.StockDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * The database class that Room.databaseBuilder loads, in Room's generated form: version 1, one
 * table stock_table with the columns StockDao_Impl reads and writes, every converted field stored
 * as TEXT (wallet alone may be NULL).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
    // Volatile, so a thread that reads it outside the lock in getStockDao also sees the fully
    // built DAO.
    private volatile StockDao _stockDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 1 is handed to the delegate; the identity hash passed after it must match
        // the one written into room_master_table when the tables were created.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Names and nullability here must agree with onValidateSchema: only wallet lacks
                // NOT NULL, and key gets the next AUTOINCREMENT value when a row is inserted
                // without one.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `stock_table` (`key` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ads_list` TEXT NOT NULL, `point` TEXT NOT NULL, `wallet` TEXT, `order_status` TEXT NOT NULL, `new_product` TEXT NOT NULL, `user_bought` TEXT NOT NULL, `loan_product` TEXT NOT NULL, `package` TEXT NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The master table keeps a single row, keyed 42 here, holding the schema's
                // identity hash; INSERT OR REPLACE overwrites that row rather than adding a
                // second.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '63e1599e2ec5ded3fdbbf4089f44d905')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Dropping loses every stored stock row, after which each callback hears
                // onDestructiveMigration.
                _db.execSQL("DROP TABLE IF EXISTS `stock_table`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The open database is stored and the invalidation tracker set up on it before any
                // callback's onOpen runs, so a callback that queries finds both in place.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Describes the expected table: nine columns, key at primary-key position 1 and
                // the rest at 0, true marking NOT NULL. It is compared with what TableInfo.read
                // finds on disk, so a renamed or retyped column, or wallet made NOT NULL, fails
                // validation.
                final HashMap<String, TableInfo.Column> _columnsStockTable = new HashMap<String, TableInfo.Column>(9);
                _columnsStockTable.put("key", new TableInfo.Column("key", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStockTable.put("ads_list", new TableInfo.Column("ads_list", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStockTable.put("point", new TableInfo.Column("point", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStockTable.put("wallet", new TableInfo.Column("wallet", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStockTable.put("order_status", new TableInfo.Column("order_status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStockTable.put("new_product", new TableInfo.Column("new_product", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStockTable.put("user_bought", new TableInfo.Column("user_bought", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStockTable.put("loan_product", new TableInfo.Column("loan_product", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStockTable.put("package", new TableInfo.Column("package", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysStockTable = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesStockTable = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoStockTable = new TableInfo("stock_table", _columnsStockTable, _foreignKeysStockTable, _indicesStockTable);
                final TableInfo _existingStockTable = TableInfo.read(_db, "stock_table");
                if (! _infoStockTable.equals(_existingStockTable)) {
                    // The failure message names the entity StockVO and prints both table
                    // descriptions side by side.
                    return new RoomOpenHelper.ValidationResult(false, "stock_table(com.rentera.retail.data.model.StockVO).\n"
                            + " Expected:\n" + _infoStockTable + "\n"
                            + " Found:\n" + _existingStockTable);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "63e1599e2ec5ded3fdbbf4089f44d905", "92ba8f8ea2deaa94d248cd8bad502b4e");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // With no shadow or view tables, stock_table is the only name the tracker watches.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "stock_table");
    }

    @Override
    public void clearAllTables() {
        // Clearing works on disk, so it is refused on the main thread.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `stock_table`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction the write-ahead log is checkpointed; VACUUM runs only outside
            // an enclosing transaction, because SQLite rejects it inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public StockDao getStockDao() {
        // The fast path skips the lock once the DAO exists, and the second null test inside the
        // lock stops two threads from each building one.
        if (_stockDao != null) {
            return _stockDao;
        } else {
            synchronized (this) {
                if (_stockDao == null) {
                    _stockDao = new StockDao_Impl(this);
                }
                return _stockDao;
            }
        }
    }
}
