/*
 * Stores one row per product of a borrow or lend record in ds_borrowlendDetail. Insert and delete
 * take the caller's SQLiteDatabase, so they join a transaction the caller has opened, as in
 * BorrowlendDao.saveBorrowlend. Update and single-row lookup go through the template's own
 * connection. The list query reads through a cache.
 */
package com.tormemex.amway.module.store.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tormemex.amway.cache.OdpCacheRecord;
import com.tormemex.amway.cache.OdpCacheRecordStore;
import com.tormemex.amway.db.DSDatabase;
import com.tormemex.amway.db.SQLiteTemplate;
import com.tormemex.amway.db.SQLiteTemplate.RowMapper;
import com.tormemex.amway.module.store.entity.BorrowlendDetail;

import java.util.List;

/**
 * 借入或借出详情Dao
 */
public class BorrowlendDetailDao {

    /**
     * Maps all nine detail columns by name; borrow id, product id and name are read as text, count
     * and type fields as int, and money values as double.
     */
    private static final RowMapper<BorrowlendDetail> mRowMapper = new RowMapper<BorrowlendDetail>() {
        @Override
        public BorrowlendDetail mapRow(Cursor cursor, int rowNum) {
            BorrowlendDetail borrowlendDetail = new BorrowlendDetail();
            borrowlendDetail.setId(cursor.getString(cursor.getColumnIndex(BorrowlendDetailTable.Columns.ID)));
            borrowlendDetail.setProId(cursor.getString(cursor.getColumnIndex(BorrowlendDetailTable.Columns.PROID)));
            borrowlendDetail.setProName(cursor.getString(cursor.getColumnIndex(BorrowlendDetailTable.Columns.PRONAME)));
            borrowlendDetail.setCount(cursor.getInt(cursor.getColumnIndex(BorrowlendDetailTable.Columns.COUNT)));
            borrowlendDetail.setPrice(cursor.getDouble(cursor.getColumnIndex(BorrowlendDetailTable.Columns.PRICE)));
            borrowlendDetail.setBltype(cursor.getInt(cursor.getColumnIndex(BorrowlendDetailTable.Columns.BLTYPE)));
            borrowlendDetail.setModtype(cursor.getInt(cursor.getColumnIndex(BorrowlendDetailTable.Columns.MODTYPE)));
            borrowlendDetail.setBorrowId(cursor.getString(cursor.getColumnIndex(BorrowlendDetailTable.Columns.BORROWID)));
            borrowlendDetail.setNetamountprice(cursor.getDouble(cursor.getColumnIndex(BorrowlendDetailTable.Columns.NETAMOUNTPRICE)));
            return borrowlendDetail;
        }
    };

    /**
     * The only state; unlike BorrowlendDao, no context is kept.
     */
    private SQLiteTemplate mSqlTemplate;

    public BorrowlendDetailDao(Context context) {
        mSqlTemplate = new SQLiteTemplate(DSDatabase.getInstance(context).getSQLiteOpenHelper());
    }

    /**
     * 添加借用详情
     * 
     * @param db
     * @param borrowlendDetail
     * @return
     */
    public long saveBorrowlendDetail(SQLiteDatabase db, BorrowlendDetail borrowlendDetail) {
        // Runs on the passed database so the insert commits or rolls back with the caller's
        // transaction. It returns the new row id, or -1 on failure.
        return db.insert(BorrowlendDetailTable.TABLE_NAME, null, borrowlendDetailToContentValues(borrowlendDetail));
    }

    /**
     * 修改借用详情
     * 
     * @param borrowlendDetail
     * @return
     */
    public int updateBorrowlendDetail(BorrowlendDetail borrowlendDetail) {
        // Runs on the template's connection, outside any caller transaction, and matches the row
        // by its id as text.
        return mSqlTemplate.updateById(BorrowlendDetailTable.TABLE_NAME, String.valueOf(borrowlendDetail.getId()),
                borrowlendDetailToContentValues(borrowlendDetail));
    }

    /**
     * 删除借用详情
     * 
     * @param db
     * @param borrowid
     * @return
     */
    public int deleteBorrowlendDetail(SQLiteDatabase db, String borrowid) {
        // Removes every detail row whose borrow id equals the given value; the result becomes the
        // return value of BorrowlendDao.deleteBorrowlend.
        return mSqlTemplate.deleteByField(db, BorrowlendDetailTable.TABLE_NAME, BorrowlendDetailTable.Columns.BORROWID,
                borrowid);
    }

    /**
     * 查询借入或借出详情
     * 
     * @param borrowId
     * @param bltype
     * @param modtype
     * @return
     */
    public List<BorrowlendDetail> queryAllBorrowlendDetail(String borrowId, Integer bltype, Integer modtype) {
        // The list is cached for 180000 ms (3 minutes) under a key built from the table name and
        // the three query values, so each record's in and out lists are cached apart.
        OdpCacheRecordStore<BorrowlendDetail> cache = OdpCacheRecordStore.getInstance();
        String key = cache.generatekey("borrowlendDetail", BorrowlendDetailTable.TABLE_NAME, borrowId,
                String.valueOf(bltype), String.valueOf(modtype));
        OdpCacheRecord<BorrowlendDetail> odp = cache.getListValue(key);
        List<BorrowlendDetail> borrowlendDetaillist = null;
        if (odp != null) {
            borrowlendDetaillist = odp.getOdpListValue();
        } else {
            // bltype and modtype must not be null here, because toString is called on them,
            // although the key above tolerates null through String.valueOf. Rows come back newest
            // first by id.
            borrowlendDetaillist = mSqlTemplate.queryForList(mRowMapper, BorrowlendDetailTable.TABLE_NAME, null,
                    BorrowlendDetailTable.Columns.BORROWID + " = ?  and " + BorrowlendDetailTable.Columns.BLTYPE
                            + " = ? and " + BorrowlendDetailTable.Columns.MODTYPE + " = ? ", new String[] { borrowId,
                            bltype.toString(), modtype.toString() }, null, null, BorrowlendDetailTable.Columns.ID
                            + " DESC", null);
            cache.setNewValue(key, borrowlendDetaillist, 180000L);
        }
        return borrowlendDetaillist;
    }

    /**
     * 查询借用详情
     * 
     * @return
     */
    public BorrowlendDetail queryBorrowlendDetail(String borrowlendDetailId) {
        // A single row is looked up by id, with the query limit set to "1".
        return mSqlTemplate.queryForObject(mRowMapper, BorrowlendDetailTable.TABLE_NAME, null,
                BorrowlendDetailTable.Columns.ID + " = ?", new String[] { borrowlendDetailId }, null, null, null, "1");
    }

    /**
     * 对象转Values
     * 
     * @param borrowlendDetail
     * @return
     */
    private ContentValues borrowlendDetailToContentValues(BorrowlendDetail borrowlendDetail) {
        ContentValues v = new ContentValues();
        // As in the header DAO, a null id lets AUTOINCREMENT assign the row id.
        v.put(BorrowlendDetailTable.Columns.ID, borrowlendDetail.getId());
        v.put(BorrowlendDetailTable.Columns.PROID, borrowlendDetail.getProId());
        v.put(BorrowlendDetailTable.Columns.BORROWID, borrowlendDetail.getBorrowId());
        v.put(BorrowlendDetailTable.Columns.PRONAME, borrowlendDetail.getProName());
        v.put(BorrowlendDetailTable.Columns.COUNT, borrowlendDetail.getCount());
        v.put(BorrowlendDetailTable.Columns.PRICE, borrowlendDetail.getPrice());
        v.put(BorrowlendDetailTable.Columns.BLTYPE, borrowlendDetail.getBltype());
        v.put(BorrowlendDetailTable.Columns.MODTYPE, borrowlendDetail.getModtype());
        v.put(BorrowlendDetailTable.Columns.NETAMOUNTPRICE, borrowlendDetail.getNetamountprice());
        return v;
    }
}
