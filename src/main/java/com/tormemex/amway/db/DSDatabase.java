/*
 * Keeps one process-wide SQLiteOpenHelper for "tormemex.db" and hands out either that helper or a
 * readable or writable SQLiteDatabase from it. The first open of a missing database file calls the
 * helper's onCreate, which runs createAllTables and then createAllIndexes. Those execute the
 * CREATE TABLE and CREATE INDEX strings that each table class builds. The instance lives until
 * close clears it, and the next getInstance call then builds a new helper.
 */
package com.tormemex.amway.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.tormemex.amway.module.account.dao.AccountTable;
import com.tormemex.amway.module.customer.dao.CustomerTable;
import com.tormemex.amway.module.customer.dao.PersonTable;
import com.tormemex.amway.module.customer.dao.VisitTable;
import com.tormemex.amway.module.sell.dao.SellDetailTable;
import com.tormemex.amway.module.sell.dao.SellTable;
import com.tormemex.amway.module.store.dao.BorrowlendDetailTable;
import com.tormemex.amway.module.store.dao.BorrowlendTable;
import com.tormemex.amway.module.store.dao.ProInfoTable;
import com.tormemex.amway.module.store.dao.StoreFlowTable;
import com.tormemex.amway.module.store.dao.StoreTable;
import com.tormemex.amway.module.type.dao.TypeTable;
import com.tormemex.amway.module.user.dao.UserTable;

/**
 * Process-wide holder of the one SQLiteOpenHelper for "tormemex.db". DAOs reach the database
 * only through getInstance.
 */
public class DSDatabase {

    private static final String TAG = DSDatabase.class.getSimpleName();

    private static final String DATABASE_NAME = "tormemex.db";

    /**
     * SQLiteOpenHelper compares this with the version stored in the file; raising it calls
     * onUpgrade, which here only logs, so existing tables keep their current shape.
     */
    public static final int DATABASE_VERSION = 1;

    private DatabaseHelper mOpenHelper = null;

    private static DSDatabase sInstance = null;

    private DSDatabase(Context context) {
        mOpenHelper = new DatabaseHelper(context);
    }

    /**
     * Synchronized so two threads that both see null cannot build two helpers; only the first
     * caller's Context is used, and Context arguments on later calls are ignored.
     */
    public static synchronized DSDatabase getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DSDatabase(context);
        }
        return sInstance;
    }

    public SQLiteOpenHelper getSQLiteOpenHelper() {
        return mOpenHelper;
    }

    /**
     * Both calls open the file through the helper, so the first call of either one may run
     * onCreate and build the whole schema.
     */
    public SQLiteDatabase getDb(boolean writeable) {
        return writeable ? mOpenHelper.getWritableDatabase() : mOpenHelper.getReadableDatabase();
    }

    /**
     * After this, getInstance creates a fresh DSDatabase and helper; the helper object closed here
     * is not reopened by this class.
     */
    public void close() {
        if (sInstance != null) {
            mOpenHelper.close();
            sInstance = null;
        }
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {

        public DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.d(TAG, "Create Database.");
            createAllTables(db);
            createAllIndexes(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.d(TAG, "Upgrade Database.");
        }
    }

    /**
     * Statements run in this order, and an SQLException from any of them propagates out, so the
     * tables after the failing one are not created.
     */
    private static void createAllTables(SQLiteDatabase db) {
        db.execSQL(PersonTable.getCreateSQL());
        db.execSQL(CustomerTable.getCreateSQL());
        db.execSQL(VisitTable.getCreateSQL());
        db.execSQL(TypeTable.getCreateSQL());
        db.execSQL(StoreTable.getCreateSQL());
        db.execSQL(StoreFlowTable.getCreateSQL());
        db.execSQL(BorrowlendTable.getCreateSQL());
        db.execSQL(BorrowlendDetailTable.getCreateSQL());
        db.execSQL(ProInfoTable.getCreateSQL());
        db.execSQL(SellTable.getCreateSQL());
        db.execSQL(SellDetailTable.getCreateSQL());
        db.execSQL(AccountTable.getCreateSQL());
        db.execSQL(UserTable.getCreateSQL());
    }

    /**
     * Account's drop string is a plain DROP TABLE, so if that table is missing the call throws and
     * the drops listed after it are not run.
     */
    private static void dropAllTables(SQLiteDatabase db) {
        db.execSQL(PersonTable.getDropSQL());
        db.execSQL(CustomerTable.getDropSQL());
        db.execSQL(VisitTable.getDropSQL());
        db.execSQL(TypeTable.getDropSQL());
        db.execSQL(StoreTable.getDropSQL());
        db.execSQL(StoreFlowTable.getDropSQL());
        db.execSQL(BorrowlendTable.getDropSQL());
        db.execSQL(BorrowlendDetailTable.getDropSQL());
        db.execSQL(ProInfoTable.getDropSQL());
        db.execSQL(SellTable.getDropSQL());
        db.execSQL(SellDetailTable.getDropSQL());
        db.execSQL(AccountTable.getDropSQL());
        db.execSQL(UserTable.getDropSQL());
    }

    /**
     * A failure while dropping is logged and swallowed, and table creation then proceeds; this
     * method recreates only tables and does not call createAllIndexes.
     */
    private static void resetAllTables(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            dropAllTables(db);
        } catch (SQLException e) {
            Log.e(TAG, "resetAllTables ERROR!");
        }
        createAllTables(db);
    }

    /**
     * Each table class supplies one index statement; for Account it is a single index on the
     * balance column.
     */
    private static void createAllIndexes(SQLiteDatabase db) {
        db.execSQL(PersonTable.getCreateIndexSQL());
        db.execSQL(CustomerTable.getCreateIndexSQL());
        db.execSQL(VisitTable.getCreateIndexSQL());
        db.execSQL(TypeTable.getCreateIndexSQL());
        db.execSQL(StoreTable.getCreateIndexSQL());
        db.execSQL(StoreFlowTable.getCreateIndexSQL());
        db.execSQL(BorrowlendTable.getCreateIndexSQL());
        db.execSQL(BorrowlendDetailTable.getCreateIndexSQL());
        db.execSQL(ProInfoTable.getCreateIndexSQL());
        db.execSQL(SellTable.getCreateIndexSQL());
        db.execSQL(SellDetailTable.getCreateIndexSQL());
        db.execSQL(AccountTable.getCreateIndexSQL());
        db.execSQL(UserTable.getCreateIndexSQL());
    }
}
