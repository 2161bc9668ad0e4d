/*
 * Persists borrow and lend records: one header row in ds_borrowlend, item rows through
 * BorrowlendDetailDao and stock changes through StoreDao. saveBorrowlend first deletes any header
 * and details with the same id, then inserts the new header. It then writes one detail row and one
 * store update per in and out item, all inside one transaction. Deletion removes the header first
 * and then its details by the same id. queryAllBorrowlend reads through a cache entry that lives
 * 180000 ms, while queryBorrowlend always reads the database.
 */
package com.tormemex.amway.module.store.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tormemex.amway.Constants;
import com.tormemex.amway.cache.OdpCacheRecord;
import com.tormemex.amway.cache.OdpCacheRecordStore;
import com.tormemex.amway.db.DSDatabase;
import com.tormemex.amway.db.SQLiteTemplate;
import com.tormemex.amway.db.SQLiteTemplate.RowMapper;
import com.tormemex.amway.module.store.entity.Borrowlend;
import com.tormemex.amway.module.store.entity.BorrowlendDetail;
import com.tormemex.amway.module.store.entity.ProInfo;

import java.util.List;

/**
 * 借用Dao
 */
public class BorrowlendDao {

    /**
     * Shared mapper that looks up each column by name, so the column order in a query does not
     * matter. Counts and flags are read as int, money values as double and the rest as text.
     */
    private static final RowMapper<Borrowlend> mRowMapper = new RowMapper<Borrowlend>() {
        @Override
        public Borrowlend mapRow(Cursor cursor, int rowNum) {
            Borrowlend borrowlend = new Borrowlend();
            borrowlend.setId(cursor.getString(cursor.getColumnIndex(BorrowlendTable.Columns.ID)));
            borrowlend.setName(cursor.getString(cursor.getColumnIndex(BorrowlendTable.Columns.NAME)));
            borrowlend.setPersonId(cursor.getString(cursor.getColumnIndex(BorrowlendTable.Columns.PERSONID)));
            borrowlend.setAddDate(cursor.getString(cursor.getColumnIndex(BorrowlendTable.Columns.ADDDATE)));
            borrowlend.setBlType(cursor.getInt(cursor.getColumnIndex(BorrowlendTable.Columns.BLTYPE)));
            borrowlend.setIn_totalCount(cursor.getInt(cursor.getColumnIndex(BorrowlendTable.Columns.IN_TOTALCOUNT)));
            borrowlend.setInTotalPrice(cursor.getDouble(cursor.getColumnIndex(BorrowlendTable.Columns.INTOTALPRICE)));
            borrowlend.setInTotalNetAmountPrice(cursor.getDouble(cursor.getColumnIndex(BorrowlendTable.Columns.INTOTALNETAMOUNTPRICE)));
            borrowlend.setOut_totalCount(cursor.getInt(cursor.getColumnIndex(BorrowlendTable.Columns.OUT_TOTALCOUNT)));
            borrowlend.setOutTotalPrice(cursor.getDouble(cursor.getColumnIndex(BorrowlendTable.Columns.OUTTOTALPRICE)));
            borrowlend.setOutTotalNetAmountPrice(cursor.getDouble(cursor.getColumnIndex(BorrowlendTable.Columns.OUTTOTALNETAMOUNTPRICE)));
            borrowlend.setSpread(cursor.getDouble(cursor.getColumnIndex(BorrowlendTable.Columns.SPREAD)));
            borrowlend.setIsClose(cursor.getInt(cursor.getColumnIndex(BorrowlendTable.Columns.ISCLOSE)));
            borrowlend.setCloseDate(cursor.getString(cursor.getColumnIndex(BorrowlendTable.Columns.CLOSEDATE)));
            borrowlend.setRemark(cursor.getString(cursor.getColumnIndex(BorrowlendTable.Columns.REMARK)));
            borrowlend.setBlDetailId(cursor.getString(cursor.getColumnIndex(BorrowlendTable.Columns.BLDETAILID)));
            return borrowlend;
        }
    };

    /**
     * Kept so that save and delete can build BorrowlendDetailDao and StoreDao instances on demand.
     */
    private Context context;
    private SQLiteTemplate mSqlTemplate;

    public BorrowlendDao(Context context) {
        this.context = context;
        mSqlTemplate = new SQLiteTemplate(DSDatabase.getInstance(context).getSQLiteOpenHelper());
    }

    /**
     * 添加借用
     * 
     * @param borrowlend
     * @return
     */
    public long saveBorrowlend(Borrowlend borrowlend, List<ProInfo> inProinofList, List<ProInfo> outProinofList,
            Integer bltypeVal, String inproductinfo, String outproductinfo) {
        // Delete, header insert, detail inserts and store updates all run on one db in one
        // transaction. The method returns 1 and commits when every in and out item wrote both its
        // detail row and its store update; otherwise it rolls back and returns -1.
        SQLiteDatabase db = mSqlTemplate.getDb(true);
        db.beginTransaction();
        // Starts at 0 and is replaced by the header insert's row id.
        Long result = 0l;
        try {
            // Deleting first lets a record that is saved again with an existing id replace its old
            // header and details; a new record with no matching row deletes nothing.
            deleteBorrowlend(db, borrowlend.getId());
            // SQLiteDatabase.insert returns the new row id, or -1 on failure. That id becomes the
            // borrow id of every detail row; for example, header row 12 gives each detail borrowId
            // "12".
            result = db.insert(BorrowlendTable.TABLE_NAME, null, borrowlendToContentValues(borrowlend));
            String borrowId = result.toString();
            // If the header insert failed, both loops are skipped and result stays -1, so the
            // transaction is not marked successful.
            if (result > 0) {
                BorrowlendDetailDao bdDao = new BorrowlendDetailDao(context);
                StoreDao storeDao = new StoreDao(context);
                BorrowlendDetail borrowlenddetail;
                int inTotalResult = 0;
                // 借入
                for (ProInfo proInfo : inProinofList) {
                    borrowlenddetail = new BorrowlendDetail();
                    borrowlenddetail.setProId(proInfo.getId());
                    borrowlenddetail.setBorrowId(borrowId);
                    borrowlenddetail.setProName(proInfo.getProName());
                    borrowlenddetail.setCount(proInfo.getCount());
                    borrowlenddetail.setPrice(proInfo.getPrice());
                    borrowlenddetail.setBltype(bltypeVal);
                    borrowlenddetail.setNetamountprice(proInfo.getNetamountprice());
                    // Inbound items are tagged STORE_IN and update the store with inproductinfo;
                    // the outbound loop below differs only in STORE_OUT and outproductinfo.
                    borrowlenddetail.setModtype(Constants.STORE_IN);
                    result = bdDao.saveBorrowlendDetail(db, borrowlenddetail);
                    if (result > 0) {
                        // The value passed as the last argument comes from the detail's
                        // getTotalprice after the fields above have been set on it.
                        result = storeDao.updateStore(db, proInfo.getId(), proInfo.getCount(), inproductinfo,
                                Constants.STORE_IN, borrowlenddetail.getTotalprice());
                        if (result > 0) {
                            inTotalResult++;
                        }
                    }
                }
                int outTotalResult = 0;
                // 借出
                for (ProInfo proInfo : outProinofList) {
                    borrowlenddetail = new BorrowlendDetail();
                    borrowlenddetail.setProId(proInfo.getId());
                    borrowlenddetail.setBorrowId(borrowId);
                    borrowlenddetail.setProName(proInfo.getProName());
                    borrowlenddetail.setCount(proInfo.getCount());
                    borrowlenddetail.setPrice(proInfo.getPrice());
                    borrowlenddetail.setBltype(bltypeVal);
                    borrowlenddetail.setNetamountprice(proInfo.getNetamountprice());
                    borrowlenddetail.setModtype(Constants.STORE_OUT);
                    result = bdDao.saveBorrowlendDetail(db, borrowlenddetail);
                    if (result > 0) {
                        result = storeDao.updateStore(db, proInfo.getId(), proInfo.getCount(), outproductinfo,
                                Constants.STORE_OUT, borrowlenddetail.getTotalprice());
                        if (result > 0) {
                            outTotalResult++;
                        }
                    }
                }
                // Example: 2 inbound items that both succeed and 3 outbound items with only 2
                // successes give 2 == 2 but 3 != 2, so result is -1 and everything rolls back. Two
                // empty lists give 0 == 0 twice, so result is 1.
                if (inProinofList.size() == inTotalResult && outProinofList.size() == outTotalResult) {
                    result = 1l;
                } else {
                    result = -1l;
                }
            }
            // Only a positive result marks the transaction successful; otherwise endTransaction in
            // the finally block rolls back the delete, the header and all detail and store writes
            // together.
            if (result > 0) {
                db.setTransactionSuccessful();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception turns the result into -1, so the transaction is never marked
            // successful.
            result = -1l;
        } finally {
            db.endTransaction();
        }
        // Callers see 1 on success and -1 on failure; the row id from the header insert is never
        // returned.
        return result;
    }

    /**
     * 修改借用
     * 
     * @param borrowlend
     * @return
     */
    public int updateBorrowlend(Borrowlend borrowlend) {
        // Runs outside any transaction and changes only the header row; details and store counts
        // are left as they are.
        return mSqlTemplate.updateById(BorrowlendTable.TABLE_NAME, String.valueOf(borrowlend.getId()),
                borrowlendToContentValues(borrowlend));
    }

    /**
     * 删除借用
     * 
     * @param id
     * @return
     */
    public int deleteBorrowlend(String id) {
        // Wraps the private delete in its own transaction. If the inner call throws, result stays
        // 0 and the changes roll back.
        SQLiteDatabase db = mSqlTemplate.getDb(true);
        db.beginTransaction();
        int result = 0;
        try {
            result = deleteBorrowlend(db, id);
            // The transaction is committed even when no rows were deleted.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        return result;
    }

    /***
     * 删除借用
     * 
     * @param db
     * @param id
     * @return
     */
    private int deleteBorrowlend(SQLiteDatabase db, String id) {
        // Details are deleted only when a header row existed. The return value is then the detail
        // delete's result, so a header that has no details gives 0 even though the header row is
        // gone.
        int result = mSqlTemplate.deleteById(db, BorrowlendTable.TABLE_NAME, id);
        if (result > 0) {
            // Detail rows are matched by their borrow id, which saveBorrowlend sets to the
            // header's row id.
            result = new BorrowlendDetailDao(context).deleteBorrowlendDetail(db, id);
        }
        return result;
    }

    /**
     * 查询所有借用
     * 
     * @return
     */
    public List<Borrowlend> queryAllBorrowlend() {
        OdpCacheRecordStore<Borrowlend> cache = OdpCacheRecordStore.getInstance();
        // The key is built only from a fixed label and the table name, so there is one cached list
        // for all records.
        String key = cache.generatekey("borrowlend", BorrowlendTable.TABLE_NAME);
        OdpCacheRecord<Borrowlend> odp = cache.getListValue(key);
        List<Borrowlend> borrowlendlist = null;
        // On a cache hit, the database is not read. The save and delete methods of this class
        // never write to this cache.
        if (odp != null) {
            borrowlendlist = odp.getOdpListValue();
        } else {
            // Rows come back newest first by id.
            borrowlendlist = mSqlTemplate.queryForList(mRowMapper, BorrowlendTable.TABLE_NAME, null, null, null, null,
                    null, BorrowlendTable.Columns.ID + " DESC", null);
            // 180000 ms is 3 minutes.
            cache.setNewValue(key, borrowlendlist, 180000L);
        }
        return borrowlendlist;
    }

    /**
     * 查询借用
     * 
     * @return
     */
    public Borrowlend queryBorrowlend(String borrowlendId) {
        // A single row is looked up by id, with the query limit set to "1".
        return mSqlTemplate.queryForObject(mRowMapper, BorrowlendTable.TABLE_NAME, null, BorrowlendTable.Columns.ID
                + " = ?", new String[] { borrowlendId }, null, null, null, "1");
    }

    /**
     * 对象转Values
     * 
     * @param borrowlend
     * @return
     */
    private ContentValues borrowlendToContentValues(Borrowlend borrowlend) {
        ContentValues v = new ContentValues();
        // The id is written too. A null id lets the AUTOINCREMENT key assign a new row id, while a
        // set id reuses it, which is why saveBorrowlend deletes that id first.
        v.put(BorrowlendTable.Columns.ID, borrowlend.getId());
        v.put(BorrowlendTable.Columns.NAME, borrowlend.getName());
        v.put(BorrowlendTable.Columns.PERSONID, borrowlend.getPersonId());
        v.put(BorrowlendTable.Columns.ADDDATE, borrowlend.getAddDate());
        v.put(BorrowlendTable.Columns.BLTYPE, borrowlend.getBlType());
        v.put(BorrowlendTable.Columns.IN_TOTALCOUNT, borrowlend.getIn_totalCount());
        v.put(BorrowlendTable.Columns.INTOTALPRICE, borrowlend.getInTotalPrice());
        v.put(BorrowlendTable.Columns.INTOTALNETAMOUNTPRICE, borrowlend.getInTotalNetAmountPrice());
        v.put(BorrowlendTable.Columns.OUT_TOTALCOUNT, borrowlend.getOut_totalCount());
        v.put(BorrowlendTable.Columns.OUTTOTALPRICE, borrowlend.getOutTotalPrice());
        v.put(BorrowlendTable.Columns.OUTTOTALNETAMOUNTPRICE, borrowlend.getOutTotalNetAmountPrice());
        v.put(BorrowlendTable.Columns.SPREAD, borrowlend.getSpread());
        v.put(BorrowlendTable.Columns.ISCLOSE, borrowlend.getIsClose());
        v.put(BorrowlendTable.Columns.CLOSEDATE, borrowlend.getCloseDate());
        v.put(BorrowlendTable.Columns.REMARK, borrowlend.getRemark());
        v.put(BorrowlendTable.Columns.BLDETAILID, borrowlend.getBlDetailId());
        return v;
    }
}
