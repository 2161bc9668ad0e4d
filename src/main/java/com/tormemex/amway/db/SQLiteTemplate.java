/*
 * Wraps a SQLiteOpenHelper for the DAOs. Writes and deletes match a row by _id or by a named
 * column and pass the value as a bound "?" argument. Reads run a cursor through mapRows, which
 * turns each row into an object with a RowMapper and closes the cursor. The single-object queries
 * take the first element of that list. Overloads without a database argument call getDb(true),
 * which empties the OdpCacheRecordStore list cache before returning the writable database. The
 * overloads that take a database do not touch the cache themselves.
 */
package com.tormemex.amway.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.tormemex.amway.cache.OdpCacheRecordStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：数据库操作模板，DAO 通过它增删改查。值一律作为参数传入。
 */
public class SQLiteTemplate {

    private static final String ID = "_id";

    private SQLiteOpenHelper mOpenHelper;

    public SQLiteTemplate(SQLiteOpenHelper openHelper) {
        mOpenHelper = openHelper;
    }

    /**
     * 功能描述：将 Cursor 的一行映射成对象
     */
    public interface RowMapper<T> {
        T mapRow(Cursor c, int rowNum);
    }

    /**
     * 功能描述：取可写库即是要写，先清空列表缓存，写后再读的列表不会是旧的
     */
    public SQLiteDatabase getDb(boolean writeable) {
        // The cache is cleared before the database is opened, so it is emptied even when no write
        // follows or opening fails.
        if (writeable) OdpCacheRecordStore.getInstance().clear();
        return writeable ? mOpenHelper.getWritableDatabase() : mOpenHelper.getReadableDatabase();
    }

    public int updateById(String table, String id, ContentValues values) {
        // Returns the number of rows changed; 0 when no row has that id.
        return getDb(true).update(table, values, ID + " = ?", new String[]{id});
    }

    public int deleteById(String table, String id) {
        return deleteById(getDb(true), table, id);
    }

    /**
     * Works on the database passed in and does not clear the list cache.
     */
    public int deleteById(SQLiteDatabase db, String table, String id) {
        return deleteByField(db, table, ID, id);
    }

    public int deleteByField(String table, String field, String value) {
        return deleteByField(getDb(true), table, field, value);
    }

    public int deleteByField(SQLiteDatabase db, String table, String field, String value) {
        // The field name is joined into the clause as text and only the value is bound; returns
        // the number of rows deleted.
        return db.delete(table, field + " = ?", new String[]{value});
    }

    /**
     * 功能描述：执行 COUNT(*) 查询，大于 0 即存在
     */
    public boolean isExistsBySQL(String sql, String[] selectionArgs) {
        Cursor c = getDb(false).rawQuery(sql, selectionArgs);
        try {
            // An empty result makes moveToFirst false, so this returns false; a count of 3 gives
            // true and 0 gives false. The finally block closes the cursor on both paths.
            return c.moveToFirst() && c.getInt(0) > 0;
        } finally {
            c.close();
        }
    }

    public <T> List<T> queryForList(RowMapper<T> rowMapper, String table, String[] columns, String selection,
                                    String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        // mapRows closes the query's cursor after reading it.
        return mapRows(getDb(false).query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit),
                rowMapper);
    }

    public <T> List<T> queryForList(String sql, String[] selectionArgs, RowMapper<T> rowMapper) {
        return mapRows(getDb(false).rawQuery(sql, selectionArgs), rowMapper);
    }

    /**
     * 功能描述：查询内容提供者，如通讯录
     */
    public <T> List<T> queryForList(Context context, RowMapper<T> rowMapper, Uri uri, String[] projection,
                                    String selection, String[] selectionArgs, String sortOrder) {
        // ContentResolver.query can return null, and mapRows turns that into an empty list.
        return mapRows(context.getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder),
                rowMapper);
    }

    public <T> T queryForObject(RowMapper<T> rowMapper, String table, String[] columns, String selection,
                                String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        return first(queryForList(rowMapper, table, columns, selection, selectionArgs, groupBy, having, orderBy,
                limit));
    }

    public <T> T queryForObject(String sql, String[] selectionArgs, RowMapper<T> rowMapper) {
        return first(queryForList(sql, selectionArgs, rowMapper));
    }

    private static <T> T first(List<T> list) {
        // Returns null when there is no row, so callers must check for it. Every row the query
        // returns is mapped before only the first is kept.
        return list.isEmpty() ? null : list.get(0);
    }

    private static <T> List<T> mapRows(Cursor c, RowMapper<T> rowMapper) {
        List<T> list = new ArrayList<T>();
        if (c == null) {
            return list;
        }
        try {
            while (c.moveToNext()) {
                // rowNum is the cursor's 0-based position, so the first row gets 0.
                list.add(rowMapper.mapRow(c, c.getPosition()));
            }
        } finally {
            // Closing in finally releases the cursor even when mapRow throws.
            c.close();
        }
        return list;
    }
}
