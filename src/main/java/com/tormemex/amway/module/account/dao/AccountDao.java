/*
 * Reads and writes ds_account rows through a SQLiteTemplate built on the shared DSDatabase helper,
 * converting between Account objects and ContentValues or cursor rows. Per-modtype list reads go
 * through OdpCacheRecordStore with a three-minute lifetime, and deleteAccount drops that cached
 * list after a successful delete. queryStat runs a hand-built grouped SQL and maps its rows by
 * column position into Account objects that carry totals.
 */
package com.tormemex.amway.module.account.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tormemex.amway.Constants;
import com.tormemex.amway.cache.OdpCacheRecord;
import com.tormemex.amway.cache.OdpCacheRecordStore;
import com.tormemex.amway.db.DSDatabase;
import com.tormemex.amway.db.SQLiteTemplate;
import com.tormemex.amway.module.account.entity.Account;

import java.util.List;

public class AccountDao {

    private SQLiteTemplate mSqlTemplate;

    public AccountDao(Context context) {
        mSqlTemplate = new SQLiteTemplate(DSDatabase.getInstance(context).getSQLiteOpenHelper());
    }

    /**
     * Looks up columns by name, so it works with any full-row cursor whatever the column order.
     * The INTEGER id is read as a string to fit Account.id.
     */
    private static final SQLiteTemplate.RowMapper<Account> mRowMapper = new SQLiteTemplate.RowMapper<Account>() {
        @Override
        public Account mapRow(Cursor c, int rowNum) {
            Account account = new Account();
            account.setId(c.getString(c.getColumnIndex(AccountTable.Columns.ID)));
            account.setBalance(c.getDouble(c.getColumnIndex(AccountTable.Columns.BALANCE)));
            account.setType(c.getString(c.getColumnIndex(AccountTable.Columns.TYPE)));
            account.setAddDate(c.getString(c.getColumnIndex(AccountTable.Columns.ADDDATE)));
            account.setModtype(c.getInt(c.getColumnIndex(AccountTable.Columns.MODTYPE)));
            account.setRemark(c.getString(c.getColumnIndex(AccountTable.Columns.REMARK)));
            return account;
        }
    };
    
    /**
     * Reads by position, so the indexes must follow the select list in queryStat: 0 is the type, 1
     * the per-type balance sum, 2 the in total, and 3 the out total.
     */
    private static final SQLiteTemplate.RowMapper<Account> StatMapper = new SQLiteTemplate.RowMapper<Account>() {
        @Override
        public Account mapRow(Cursor c, int rowNum) {
            Account account = new Account();
        	account.setType(c.getString(0));
        	account.setBalance(c.getDouble(1));
        	account.setTatolInBalance(c.getDouble(2));
        	account.setTatolOutBalance(c.getDouble(3));
            return account;
        }
    };

    /**
     * SQLiteDatabase.insert returns the new row id, or -1 on error. A null id is stored as NULL,
     * and for an INTEGER PRIMARY KEY column SQLite then assigns the next id.
     */
    public long saveAccount(Account account) {
        ContentValues values = accountToContentValues(account);
        return mSqlTemplate.getDb(true).insert(AccountTable.TABLE_NAME, null, values);
    }

    /**
     * Writes through the caller's SQLiteDatabase rather than through mSqlTemplate, so the insert
     * can be part of work the caller already has open on that handle.
     */
    public long saveAccount(SQLiteDatabase db, Account account) {
        ContentValues values = accountToContentValues(account);
        return db.insert(AccountTable.TABLE_NAME, null, values);
    }

    public int updateAccount(Account account) {
        // String.valueOf on a null id yields the text "null", which is then passed to updateById
        // as the id.
        String accountId = String.valueOf(account.getId());
        ContentValues values = accountToContentValues(account);
        return mSqlTemplate.updateById(AccountTable.TABLE_NAME, accountId, values);
    }

    /**
     * Every write empties the list cache (SQLiteTemplate.getDb(true)); this also evicts the list
     * for the given modtype when a row matched.
     */
    public int deleteAccount(String accountId, int modtype) {
        // The cache key is built the same way as in queryAllAccount, so only the list cached for
        // this modtype is evicted. The key is built only when at least one row was deleted, and
        // modtype must match the deleted row's modtype for the eviction to reach its list.
        int count = mSqlTemplate.deleteById(AccountTable.TABLE_NAME, accountId);
        if (count > 0) {
            OdpCacheRecordStore<Account> cache = OdpCacheRecordStore.getInstance();
            String key = cache.generatekey("account", AccountTable.TABLE_NAME,
                    String.valueOf(modtype));
            cache.deleteValue(key);
        }
        return count;
    }

    /**
     * All six columns are copied, including the id; fields that are null are written as NULL.
     */
    private ContentValues accountToContentValues(Account account) {
        ContentValues v = new ContentValues();
        v.put(AccountTable.Columns.ID, account.getId());
        v.put(AccountTable.Columns.BALANCE, account.getBalance());
        v.put(AccountTable.Columns.TYPE, account.getType());
        v.put(AccountTable.Columns.ADDDATE, account.getAddDate());
        v.put(AccountTable.Columns.MODTYPE, account.getModtype());
        v.put(AccountTable.Columns.REMARK, account.getRemark());
        return v;
    }

    /**
     * On a cache hit the cached list is returned without touching the database. On a miss, rows
     * whose modtype equals the argument are loaded newest id first and cached under the same key.
     * For example, modtype 1 builds the key from "account", "ds_account" and "1".
     */
    public List<Account> queryAllAccount(int modtype) {
        OdpCacheRecordStore<Account> cache = OdpCacheRecordStore.getInstance();
        String key = cache.generatekey("account", AccountTable.TABLE_NAME,
                String.valueOf(modtype));
        OdpCacheRecord<Account> odp = cache.getListValue(key);
        List<Account> accountlist = null;
        if (odp != null) {
            accountlist = odp.getOdpListValue();
        } else {
            accountlist = mSqlTemplate.queryForList(mRowMapper, AccountTable.TABLE_NAME, null,
                    AccountTable.Columns.MODTYPE + " = ?", new String[] {
                             String.valueOf(modtype)
                    }, null, null, AccountTable.Columns.ID + " DESC", null);
            // 3 * 60 * 1000 = 180,000 ms, so a cached list is kept for three minutes.
            cache.setNewValue(key, accountlist, 3 * 60 * 1000L);
        }
        return accountlist;
    }

    public Account queryAccount(String accountId) {
        // Matches on the id text with a limit of "1", so at most one row is mapped.
        return mSqlTemplate.queryForObject(mRowMapper, AccountTable.TABLE_NAME, null,
                AccountTable.Columns.ID + " = ?", new String[] {
                    accountId
                }, null, null, null, "1");
    }
    
    /**
     * Builds select type, sum(balance), (sum of balance where modtype is ACCOUNT_IN), (sum where
     * modtype is ACCOUNT_OUT) from ds_account group by type. Each result row gives one type and
     * its balance summed over all modtypes. The two subqueries ignore the grouping, so every row
     * carries the same table-wide in and out totals. An empty table returns no rows.
     */
    public List<Account> queryStat() {
    	StringBuilder sql = new StringBuilder();
    	sql.append("select ").append(AccountTable.Columns.TYPE).append(",");
    	sql.append("sum(").append(AccountTable.Columns.BALANCE).append(")").append(",");
    	sql.append("(");
    	sql.append("select sum(").append(AccountTable.Columns.BALANCE).append(")");
    	sql.append(" from ").append(AccountTable.TABLE_NAME).append(" where ").append(AccountTable.Columns.MODTYPE).append("=").append(Constants.ACCOUNT_IN);
    	sql.append(")");
    	sql.append(",");
    	sql.append("(");
    	sql.append("select sum(").append(AccountTable.Columns.BALANCE).append(")");
    	sql.append(" from ").append(AccountTable.TABLE_NAME).append(" where ").append(AccountTable.Columns.MODTYPE).append("=").append(Constants.ACCOUNT_OUT);
    	sql.append(")");
    	sql.append(" from ").append(AccountTable.TABLE_NAME);
    	sql.append(" group by ").append(AccountTable.Columns.TYPE);
    	return mSqlTemplate.queryForList(sql.toString(),null, StatMapper);
    }
}
