/*
 * Stores and reads visit rows in ds_visit through an SQLiteTemplate over the shared DSDatabase
 * helper, converting with visitToContentValues and the static mRowMapper. saveVisit calls isExists
 * first and skips the insert when a visit with the same name is already stored, so name serves as
 * the duplicate key. queryAllVisit serves its list from OdpCacheRecordStore when an entry exists,
 * and otherwise reads the table and stores the result. The save, update and delete methods do not
 * touch that cache.
 */
package com.tormemex.amway.module.customer.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tormemex.amway.Constants;
import com.tormemex.amway.cache.OdpCacheRecord;
import com.tormemex.amway.cache.OdpCacheRecordStore;
import com.tormemex.amway.db.DSDatabase;
import com.tormemex.amway.db.SQLiteTemplate;
import com.tormemex.amway.module.customer.entity.Visit;
import com.tormemex.amway.util.BlankUtil;

import java.util.List;

public class VisitDao {

    private SQLiteTemplate mSqlTemplate;

    public VisitDao(Context context) {
        DSDatabase database = DSDatabase.getInstance(context);
        mSqlTemplate = new SQLiteTemplate(database.getSQLiteOpenHelper());
    }

    /**
     * Description:添加拜访信息
     */
    public long saveVisit(Visit visit) {
        // The duplicate check is by name only: a second visit with the same name returns
        // Constants.DATA_EXISTS instead of a rowid, whatever its other fields.
        if (isExists(visit)) {
            return Constants.DATA_EXISTS;
        }
        SQLiteDatabase db = mSqlTemplate.getDb(true);
        // insert returns the new rowid, or -1 if SQLite rejects the row.
        return db.insert(VisitTable.TABLE_NAME, null, visitToContentValues(visit));
    }


    /**
     * Description: 更新拜访信息
     */
    public int updateVisit(Visit visit) {
        // Without an id there is no row to update, so -1 is returned.
        if (BlankUtil.isBlank(visit.getId())) {
            return -1;
        }
        return mSqlTemplate.updateById(VisitTable.TABLE_NAME, visit.getId(),
                visitToContentValues(visit));
    }

    /**
     * Description:删除拜访信息
     */
    public int deleteVisit(String id) {
        // Unlike PersonDao.deletePerson, no linked rows are checked first; the template's delete
        // result is returned directly.
        return mSqlTemplate.deleteById(VisitTable.TABLE_NAME, id);
    }

    /**
     * Description:查询所有拜访信息
     */
    public List<Visit> queryAllVisit() {
        List<Visit> visitlist = null;
        OdpCacheRecordStore<Visit> cacheStroe = OdpCacheRecordStore.getInstance();
        // One key covers all visits, since this query has no filter.
        String key = cacheStroe.generatekey("visit", VisitTable.TABLE_NAME);
        OdpCacheRecord<Visit> record = cacheStroe.getListValue(key);
        if (record != null) {
            visitlist = record.getOdpListValue();
        } else {
            // Reads all visits, newest id first.
            visitlist = mSqlTemplate.queryForList(mRowMapper, VisitTable.TABLE_NAME, null, null, null, null, null,
                    VisitTable.Columns.ID + " DESC", null);
            // Stored with 180000 (3 × 60 × 1000) as the third argument; visits saved while the
            // entry is held do not appear in the cached list.
            cacheStroe.setNewValue(key, visitlist, 3 * 60 * 1000L);
        }
        return visitlist;
    }

    /**
     * Description: 通过拜访Id 查询拜访信息
     */
    public Visit queryVisit(String visitId) {
        String selection = VisitTable.Columns.ID + " = ?";
        String[] selectArgs = new String[]{visitId};
        // _id is unique, so the "1" limit returns at most the one matching row.
        return mSqlTemplate.queryForObject(mRowMapper, VisitTable.TABLE_NAME, null, selection, selectArgs,
                null, null, null, "1");
    }

    /**
     * Description:查看数据库是否有此拜访计划
     */
    public boolean isExists(Visit visit) {
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT COUNT(*) FROM ").append(VisitTable.TABLE_NAME);
        sb.append(" WHERE ").append(VisitTable.Columns.NAME).append(" =?");
        // Compares name with =, so under SQLite's default collation the match is exact and
        // case-sensitive.
        return mSqlTemplate.isExistsBySQL(sb.toString(), new String[]{visit.getName()});
    }


    /**
     * Looks up each column by name, so the queries must select all columns; every field is read as
     * a string.
     */
    private static final SQLiteTemplate.RowMapper<Visit> mRowMapper = new SQLiteTemplate.RowMapper<Visit>() {
        @Override
        public Visit mapRow(Cursor cursor, int rowNum) {
            Visit visit = new Visit();
            int columnIndex = 0;

            columnIndex = cursor.getColumnIndex(VisitTable.Columns.ID);
            visit.setId(cursor.getString(columnIndex));

            columnIndex = cursor.getColumnIndex(VisitTable.Columns.NAME);
            visit.setName(cursor.getString(columnIndex));


            columnIndex = cursor.getColumnIndex(VisitTable.Columns.PERSONID);
            visit.setPersonId(cursor.getString(columnIndex));

            columnIndex = cursor.getColumnIndex(VisitTable.Columns.VISITDATE);
            visit.setVisitDate(cursor.getString(columnIndex));

            columnIndex = cursor.getColumnIndex(VisitTable.Columns.VISITTIME);
            visit.setVisittime(cursor.getString(columnIndex));

            columnIndex = cursor.getColumnIndex(VisitTable.Columns.ADDRESS);
            visit.setAddress(cursor.getString(columnIndex));


            columnIndex = cursor.getColumnIndex(VisitTable.Columns.VISITCONTENT);
            visit.setVisitcontent(cursor.getString(columnIndex));

            columnIndex = cursor.getColumnIndex(VisitTable.Columns.REALIZE);
            visit.setRealize(cursor.getString(columnIndex));

            columnIndex = cursor.getColumnIndex(VisitTable.Columns.NEXTDATE);
            visit.setNextDate(cursor.getString(columnIndex));


            columnIndex = cursor.getColumnIndex(VisitTable.Columns.NEXTTIME);
            visit.setNextTime(cursor.getString(columnIndex));

            columnIndex = cursor.getColumnIndex(VisitTable.Columns.VISITTYPE);
            visit.setVisitType(cursor.getString(columnIndex));

            return visit;
        }
    };

    /**
     * Used for both insert and update; each field goes in, nulls included, so an update sends
     * every column.
     */
    private ContentValues visitToContentValues(Visit visit) {
        ContentValues values = new ContentValues();
        values.put(VisitTable.Columns.ID, visit.getId());
        values.put(VisitTable.Columns.NAME, visit.getName());
        values.put(VisitTable.Columns.PERSONID, visit.getPersonId());
        values.put(VisitTable.Columns.VISITDATE, visit.getVisitDate());
        values.put(VisitTable.Columns.VISITTIME, visit.getVisittime());
        values.put(VisitTable.Columns.ADDRESS, visit.getAddress());
        values.put(VisitTable.Columns.VISITCONTENT, visit.getVisitcontent());
        values.put(VisitTable.Columns.REALIZE, visit.getRealize());
        values.put(VisitTable.Columns.NEXTDATE, visit.getNextDate());
        values.put(VisitTable.Columns.NEXTTIME, visit.getNextTime());
        values.put(VisitTable.Columns.VISITTYPE, visit.getVisitType());
        return values;
    }

}
