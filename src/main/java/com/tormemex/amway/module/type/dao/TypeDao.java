/*
 * Stores and reads category rows of the ds_type table through one SQLiteTemplate built on the
 * shared DSDatabase helper. saveType calls isExists first and refuses a title already present in
 * the same module, returning Constants.DATA_EXISTS instead of a row id in that case. queryAllType
 * serves a per-module list from OdpCacheRecordStore and reaches the database only on a cache miss,
 * storing the result afterwards. Reads go through the static mRowMapper and writes through
 * typeToContentValues, so both must agree with the column names in TypeTable.
 */
package com.tormemex.amway.module.type.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.tormemex.amway.Constants;
import com.tormemex.amway.cache.OdpCacheRecord;
import com.tormemex.amway.cache.OdpCacheRecordStore;
import com.tormemex.amway.db.DSDatabase;
import com.tormemex.amway.db.SQLiteTemplate;
import com.tormemex.amway.module.type.entity.Type;

import java.util.List;

/**
 * 功能描述：分类dao类，负责分类的数据库操作。主要包括：添加分类、修改分类、删除分类信息。
 */
public class TypeDao {

    /**
     * Every method goes through this template. getDb(true) gives the writable database used for
     * inserts.
     */
    private SQLiteTemplate mSqlTemplate;

    public TypeDao(Context context) {
        mSqlTemplate = new SQLiteTemplate(DSDatabase.getInstance(context).getSQLiteOpenHelper());
    }

    /**
     * 功能描述：添加分类
     *
     * @param type type实体对象
     */
    public long saveType(Type type) {
        // A duplicate means the same title in the same module, so one title may exist once per
        // module.
        if (isExists(type)) {
            return Constants.DATA_EXISTS;
        }
        // Returns the new row id from SQLiteDatabase.insert, which is -1 if the insert fails.
        // TypeDialog compares against DATA_EXISTS first to tell the two apart.
        return mSqlTemplate.getDb(true).insert(TypeTable.TABLE_NAME, null, typeToContentValues(type));
    }

    /**
     * 功能描述：修改分类
     *
     * @param type type实体对象
     */
    public int updateType(Type type) {
        return mSqlTemplate.updateById(TypeTable.TABLE_NAME, type.getId() + "",
                typeToContentValues(type));
    }

    /**
     * 功能描述：根据主键Id 删除分类
     *
     * @param primaryKey 主键Id
     */
    public int deleteType(String primaryKey) {
        return mSqlTemplate.deleteById(TypeTable.TABLE_NAME, primaryKey);
    }

    /**
     * 功能描述：查询全部分类
     */
    public List<Type> queryAllType(String moduleid) {
        List<Type> typelist;
        OdpCacheRecordStore<Type> cache = OdpCacheRecordStore
                .getInstance();
        // The key combines "type", the table name and moduleid, so each module gets its own cached
        // list.
        String key = cache.generatekey("type", TypeTable.TABLE_NAME,moduleid);
        OdpCacheRecord<Type> record = cache
                .getListValue(key);
        if (record != null) {
            typelist = record.getOdpListValue();
        } else {

            // Ordering by _id descending puts the most recently inserted category at the top,
            // which matches where TypeDialog adds a newly saved one.
            typelist = mSqlTemplate.queryForList(mRowMapper, TypeTable.TABLE_NAME, null, TypeTable.Columns.MODULE + "=?",
                    new String[]{moduleid}, null, null, TypeTable.Columns.ID + " DESC", null);
            // The lifetime passed is 3*60*1000 = 180000. The write methods in this class leave the
            // entry alone, so a list read while the entry is alive can predate later writes.
            cache.setNewValue(key, typelist, 3 * 60 * 1000);
        }
        return typelist;

    }

    /**
     * 功能描述：查询单个分类
     */
    public Type queryType(String primaryKey) {
        return mSqlTemplate.queryForObject(mRowMapper, TypeTable.TABLE_NAME, null, TypeTable.Columns.ID
                        + " = ?",
                new String[]{primaryKey}, null, null, null, "1");
    }

    /**
     * 功能描述：判断是否已经存在相同分类
     */
    public boolean isExists(Type type) {
        StringBuilder builder = new StringBuilder();
        builder.append("SELECT COUNT(*) FROM ").append(TypeTable.TABLE_NAME);
        // For example, title "Food" in module 2 binds {"Food", "2"}, with the module turned into
        // text by String.valueOf.
        builder.append(" WHERE ").append(TypeTable.Columns.TITLE).append(" =?");
        builder.append(" and ").append(TypeTable.Columns.MODULE).append("=?");
        return mSqlTemplate.isExistsBySQL(builder.toString(), new String[]{
                type.getTitle(), String.valueOf(type.getModule())});
    }

    /**
     * 功能描述：定义 RowMapper ，将 Cursor 映射成 Type 对象
     */
    private final static SQLiteTemplate.RowMapper<Type> mRowMapper = new SQLiteTemplate.RowMapper<Type>() {

        @Override
        public Type mapRow(Cursor c, int rowNum) {
            Type type = new Type();
            // _id is read as a string although the column is INTEGER, so Type ids travel as text
            // through updateType, deleteType and the dialog.
            type.setId(c.getString(c
                    .getColumnIndex(TypeTable.Columns.ID)));
            type.setTitle(c.getString(c
                    .getColumnIndex(TypeTable.Columns.TITLE)));
            type.setModule(c.getInt(c
                    .getColumnIndex(TypeTable.Columns.MODULE)));
            return type;
        }
    };

    /**
     * 功能描述：将 Type 对象映射成 ContentValues
     */
    private ContentValues typeToContentValues(Type type) {
        ContentValues values = new ContentValues();
        // The entity's id is written as well, so updateType rewrites _id with the same value it
        // matches on.
        values.put(TypeTable.Columns.ID, type.getId());
        values.put(TypeTable.Columns.TITLE, type.getTitle());
        values.put(TypeTable.Columns.MODULE, type.getModule());
        return values;
    }

}
