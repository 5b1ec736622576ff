/*
 * Reads and writes the rows of stock_table through Room. Every StockVO field except the key is a
 * response object that a type converter turns into a String column on write and back into an
 * object on read, and a null string is stored as SQL NULL. The three writes (insert, deleteAll,
 * updateWallet) each run in their own transaction, and each shared statement is acquired before
 * that transaction and released after it. getStockEntity returns an RxJava Observable whose query
 * rebuilds one StockVO from the first row of the table.
 */
package com.rentera.retail.data.datasource;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rentera.retail.data.api.response.AdsResponse;
import com.rentera.retail.data.api.response.DeliveryPackageResponse;
import com.rentera.retail.data.api.response.OrderStatusResponse;
import com.rentera.retail.data.api.response.PointResponse;
import com.rentera.retail.data.api.response.WalletResponse;
import com.rentera.retail.data.api.response.newproudct.NewCategoryProductResponse;
import com.rentera.retail.data.api.response.newproudct.UserOftenBoughtProductResponse;
import com.rentera.retail.data.model.StockVO;
import com.rentera.retail.data.typeconveter.AdsTypeConveter;
import com.rentera.retail.data.typeconveter.NewCategoryProductTypeConveter;
import com.rentera.retail.data.typeconveter.OrderStatusTypeConveter;
import com.rentera.retail.data.typeconveter.PointTypeConveter;
import com.rentera.retail.data.typeconveter.SubscribedPackageTypeConverter;
import com.rentera.retail.data.typeconveter.UserTypeConveter;
import com.rentera.retail.data.typeconveter.WalletTypeConverter;

import io.reactivex.Observable;

import java.util.concurrent.Callable;

/**
 * Owns one instance of each type converter and reuses it for every row; new_product and
 * loan_product share NewCategoryProductTypeConveter because both columns hold a
 * NewCategoryProductResponse.
 */
public final class StockDao_Impl implements StockDao {
    private final AdsTypeConveter __adsTypeConveter = new AdsTypeConveter();
    private final RoomDatabase __db;
    /**
     * Binds a StockVO to the nine placeholders of the INSERT query in table column order; it is
     * built once in the constructor and reused for every insert.
     */
    private final EntityInsertionAdapter __insertionAdapterOfStockVO;
    private final NewCategoryProductTypeConveter __newCategoryProductTypeConveter;
    private final OrderStatusTypeConveter __orderStatusTypeConveter;
    private final PointTypeConveter __pointTypeConveter;
    /**
     * Shared statements are compiled once and handed out by acquire(); whoever acquires one must
     * release() it so the next caller can reuse it.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    private final SharedSQLiteStatement __preparedStmtOfUpdateWallet;
    private final SubscribedPackageTypeConverter __subscribedPackageTypeConverter;
    private final UserTypeConveter __userTypeConveter;
    private final WalletTypeConverter __walletTypeConverter;

    public StockDao_Impl(RoomDatabase __db) {
        this.__pointTypeConveter = new PointTypeConveter();
        this.__walletTypeConverter = new WalletTypeConverter();
        this.__orderStatusTypeConveter = new OrderStatusTypeConveter();
        this.__newCategoryProductTypeConveter = new NewCategoryProductTypeConveter();
        this.__userTypeConveter = new UserTypeConveter();
        this.__subscribedPackageTypeConverter = new SubscribedPackageTypeConverter();
        this.__db = __db;
        this.__insertionAdapterOfStockVO =
                new EntityInsertionAdapter<StockVO>(__db) {
                    @Override
                    public String createQuery() {
                        // nullif turns a key of 0 into NULL and writes any other key as given; OR
                        // REPLACE overwrites the existing row when the key conflicts instead of
                        // failing.
                        return "INSERT OR REPLACE INTO `stock_table`(`key`,`ads_list`,`point`,`wallet`,`order_status`,`new_product`,`user_bought`,`loan_product`,`package`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
                    }

                    @Override
                    public void bind(
                            SupportSQLiteStatement stmt, StockVO value) {
                        // Placeholder indexes start at 1, so the key goes to index 1 and the eight
                        // converted columns fill indexes 2 to 9.
                        stmt.bindLong(1, value.getKey());
                        String _tmp =
                                StockDao_Impl.this.__adsTypeConveter.fromList(
                                        value.getAdsList());
                        // A converter can return null, and a null string binds SQL NULL rather
                        // than a text value; the same pattern repeats for every placeholder up to
                        // 9.
                        if (_tmp == null) {
                            stmt.bindNull(2);
                        } else {
                            stmt.bindString(2, _tmp);
                        }
                        String _tmp2 =
                                StockDao_Impl.this.__pointTypeConveter.fromList(
                                        value.getPointResponse());
                        if (_tmp2 == null) {
                            stmt.bindNull(3);
                        } else {
                            stmt.bindString(3, _tmp2);
                        }
                        String _tmp3 =
                                StockDao_Impl.this.__walletTypeConverter.fromList(
                                        value.getWallet());
                        if (_tmp3 == null) {
                            stmt.bindNull(4);
                        } else {
                            stmt.bindString(4, _tmp3);
                        }
                        String _tmp4 =
                                StockDao_Impl.this.__orderStatusTypeConveter.fromList(
                                        value.getOrderStatusResponse());
                        if (_tmp4 == null) {
                            stmt.bindNull(5);
                        } else {
                            stmt.bindString(5, _tmp4);
                        }
                        String _tmp5 =
                                StockDao_Impl.this.__newCategoryProductTypeConveter.fromList(
                                        value.getNewProductResponse());
                        if (_tmp5 == null) {
                            stmt.bindNull(6);
                        } else {
                            stmt.bindString(6, _tmp5);
                        }
                        String _tmp6 =
                                StockDao_Impl.this.__userTypeConveter.fromList(
                                        value.getUserOftenBoughtProductResponse());
                        if (_tmp6 == null) {
                            stmt.bindNull(7);
                        } else {
                            stmt.bindString(7, _tmp6);
                        }
                        // Loan products are serialized with the new-product converter into column
                        // 8, and the reader below uses the same converter to decode them.
                        String _tmp7 =
                                StockDao_Impl.this.__newCategoryProductTypeConveter.fromList(
                                        value.getLoanProductResponse());
                        if (_tmp7 == null) {
                            stmt.bindNull(8);
                        } else {
                            stmt.bindString(8, _tmp7);
                        }
                        String _tmp8 =
                                StockDao_Impl.this.__subscribedPackageTypeConverter.fromList(
                                        value.getSubscribedPackage());
                        if (_tmp8 == null) {
                            stmt.bindNull(9);
                        } else {
                            stmt.bindString(9, _tmp8);
                        }
                    }
                };
        this.__preparedStmtOfDeleteAll =
                new SharedSQLiteStatement(__db) {
                    @Override
                    public String createQuery() {
                        // No WHERE clause, so every row of stock_table is removed.
                        return "delete from stock_table";
                    }
                };
        this.__preparedStmtOfUpdateWallet =
                new SharedSQLiteStatement(__db) {
                    @Override
                    public String createQuery() {
                        // WHERE 1 is always true, so the wallet column is overwritten in every
                        // row, not in one keyed row.
                        return "UPDATE stock_table SET wallet=? WHERE 1";
                    }
                };
    }

    @Override
    public void insert(StockVO vo) {
        // Room's guard against running this blocking call inside a suspending transaction; it must
        // run before beginTransaction.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // If the adapter or a converter throws, setTransactionSuccessful is skipped and
            // endTransaction in finally rolls the insert back.
            this.__insertionAdapterOfStockVO.insert(vo);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        this.__db.assertNotSuspendingTransaction();
        // The statement is taken before the transaction starts and given back in finally, after
        // endTransaction, so it returns to the pool even when the delete throws.
        SupportSQLiteStatement stmt = this.__preparedStmtOfDeleteAll.acquire();
        this.__db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAll.release(stmt);
        }
    }

    @Override
    public void updateWallet(WalletResponse.Wallet wallet) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = this.__preparedStmtOfUpdateWallet.acquire();
        // The wallet is serialized and bound before the transaction starts; a null string binds
        // NULL, which clears the wallet in every row.
        String _tmp = this.__walletTypeConverter.fromList(wallet);
        if (_tmp == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, _tmp);
        }
        this.__db.beginTransaction();
        try {
            // The number of changed rows is returned but ignored here.
            stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateWallet.release(stmt);
        }
    }

    @Override
    public Observable<StockVO> getStockEntity() {
        // The query has no arguments, hence 0 bind slots; this one RoomSQLiteQuery is reused by
        // every run of the callable below.
        final RoomSQLiteQuery _statement =
                RoomSQLiteQuery.acquire("select * from stock_table", 0);
        // Room re-runs the callable each time stock_table is reported as changed, so subscribers
        // get a fresh StockVO after writes to that table; false means the query is not wrapped in
        // a transaction.
        return RxRoom.createObservable(
                this.__db,
                false,
                new String[] {"stock_table"},
                new Callable<StockVO>() {
                    @Override
                    public StockVO call() throws Exception {
                        // Stays null when the table is empty, because the row is read only after
                        // moveToFirst succeeds.
                        StockVO _result = null;
                        // A new cursor is opened on every run and closed in the finally below,
                        // even if a converter throws.
                        Cursor _cursor = DBUtil.query(StockDao_Impl.this.__db, _statement, false);
                        try {
                            // Columns are looked up by name because select * gives no fixed column
                            // order; a missing column throws before any row is read.
                            int _cursorIndexOfKey =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "key");
                            int _cursorIndexOfAdsList =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "ads_list");
                            int _cursorIndexOfPointResponse =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "point");
                            int _cursorIndexOfWallet =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "wallet");
                            int _cursorIndexOfOrderStatusResponse =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "order_status");
                            int _cursorIndexOfNewProductResponse =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "new_product");
                            int _cursorIndexOfUserOftenBoughtProductResponse =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "user_bought");
                            int _cursorIndexOfLoanProductResponse =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "loan_product");
                            int _cursorIndexOfSubscribedPackage =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "package");
                            // Only the first row is read; with rows keyed 1 and 2 the result comes
                            // from whichever row the cursor returns first, because the query has
                            // no ORDER BY.
                            if (_cursor.moveToFirst()) {
                                int _tmpKey = _cursor.getInt(_cursorIndexOfKey);
                                String _tmp8 = _cursor.getString(_cursorIndexOfAdsList);
                                // Each column string, which may be null, goes back through the
                                // converter that wrote it, the reverse of bind() above.
                                AdsResponse _tmpAdsList =
                                        StockDao_Impl.this.__adsTypeConveter.toList(_tmp8);
                                String _tmp9 = _cursor.getString(_cursorIndexOfPointResponse);
                                PointResponse _tmpPointResponse =
                                        StockDao_Impl.this.__pointTypeConveter.toList(_tmp9);
                                String _tmp10 = _cursor.getString(_cursorIndexOfWallet);
                                WalletResponse.Wallet _tmpWallet =
                                        StockDao_Impl.this.__walletTypeConverter.toList(_tmp10);
                                String _tmp11 =
                                        _cursor.getString(_cursorIndexOfOrderStatusResponse);
                                OrderStatusResponse _tmpOrderStatusResponse =
                                        StockDao_Impl.this.__orderStatusTypeConveter.toList(_tmp11);
                                String _tmp12 = _cursor.getString(_cursorIndexOfNewProductResponse);
                                NewCategoryProductResponse _tmpNewProductResponse =
                                        StockDao_Impl.this
                                                .__newCategoryProductTypeConveter.toList(_tmp12);
                                String _tmp13 =
                                        _cursor.getString(
                                                _cursorIndexOfUserOftenBoughtProductResponse);
                                UserOftenBoughtProductResponse _tmpUserOftenBoughtProductResponse =
                                        StockDao_Impl.this.__userTypeConveter.toList(_tmp13);
                                String _tmp14 =
                                        _cursor.getString(_cursorIndexOfLoanProductResponse);
                                NewCategoryProductResponse _tmpLoanProductResponse =
                                        StockDao_Impl.this
                                                .__newCategoryProductTypeConveter.toList(_tmp14);
                                String _tmp15 = _cursor.getString(_cursorIndexOfSubscribedPackage);
                                DeliveryPackageResponse _tmpSubscribedPackage =
                                        StockDao_Impl.this.__subscribedPackageTypeConverter.toList(
                                                _tmp15);
                                // Arguments follow StockVO's constructor order: the key first,
                                // then the eight converted columns in table order.
                                _result =
                                        new StockVO(
                                                _tmpKey,
                                                _tmpAdsList,
                                                _tmpPointResponse,
                                                _tmpWallet,
                                                _tmpOrderStatusResponse,
                                                _tmpNewProductResponse,
                                                _tmpUserOftenBoughtProductResponse,
                                                _tmpLoanProductResponse,
                                                _tmpSubscribedPackage);
                            }
                            return _result;
                        } finally {
                            _cursor.close();
                        }
                    }

                    @Override
                    protected void finalize() {
                        _statement.release();
                    }
                });
    }
}
