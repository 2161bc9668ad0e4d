/*
 * Data access for locally stored customers in the ds_customer table defined by CustomerTable, with
 * SQLiteTemplate running the queries. Saving first checks the name through isExists and refuses
 * duplicates, while updates and deletes find a row by its _id. customerToContentValues and
 * mRowMapper convert between a Customer and a table row in both directions. queryAllCustomer
 * serves the full list from OdpCacheRecordStore when an entry is present; otherwise it reads the
 * table newest first and caches the result.
 */
package com.tormemex.amway.module.customer.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.tormemex.amway.Constants;
import com.tormemex.amway.cache.OdpCacheRecord;
import com.tormemex.amway.cache.OdpCacheRecordStore;
import com.tormemex.amway.db.DSDatabase;
import com.tormemex.amway.db.SQLiteTemplate;
import com.tormemex.amway.module.customer.dao.CustomerTable.Columns;
import com.tormemex.amway.module.customer.entity.Customer;
import com.tormemex.amway.util.BlankUtil;

import java.util.List;

/**
 * 客户 DAO类
 */
public class CustomerDao {
    
    private SQLiteTemplate mSqlTemplate;
    
    public CustomerDao(Context context) {
        mSqlTemplate = new SQLiteTemplate(DSDatabase.getInstance(context).getSQLiteOpenHelper());
    }
    
    /**
     * 保存用户
     * 
     * @param customer
     * @return
     */
    public long saveCustomer(Customer customer) {
        // A name already in the table returns Constants.DATA_EXISTS instead of a row id, so
        // callers must tell that value apart from a real id. Otherwise insert returns the new row
        // id, or -1 if SQLite rejects the row.
        if (isExists(customer))
            return Constants.DATA_EXISTS;
        // A null id is stored as NULL in the INTEGER PRIMARY KEY column, so SQLite assigns the
        // next _id. The writable handle empties the cached list read by queryAllCustomer.
        return mSqlTemplate.getDb(true).insert(CustomerTable.TABLE_NAME, null, customerToContentValues(customer));
    }
    
    /**
     * 更新用户
     * 
     * @param customer
     * @return
     */
    public int updateCustomer(Customer customer) {
        // Without an id there is no row to match, so -1 is returned without touching the database.
        // Otherwise the result is whatever updateById gives.
        if (BlankUtil.isBlank(customer.getId()))
            return -1;
        
        // All ten columns are written, including _id with its own value, so every field of the row
        // is replaced by the Customer's current values, nulls included.
        return mSqlTemplate.updateById(CustomerTable.TABLE_NAME, customer.getId(),
                customerToContentValues(customer));
    }
    
    /**
     * 删除用户
     * 
     * @param customId
     * @return
     */
    public int deleteCustomer(String customId) {
        // Takes the _id as a string, the same form mapRow reads it in, and returns deleteById's
        // result.
        return mSqlTemplate.deleteById(CustomerTable.TABLE_NAME, customId);
    }
    
    /**
     * 得到全部用户
     * 
     * @return
     */
    public List<Customer> queryAllCustomer() {
        
        OdpCacheRecordStore<Customer> cache = OdpCacheRecordStore.getInstance();
        // The key combines a fixed tag with the table name, so every call shares one cache entry
        // for the whole list.
        String key = cache.generatekey("customer", CustomerTable.TABLE_NAME);
        OdpCacheRecord<Customer> record = cache.getListValue(key);
        
        List<Customer> customerlist;
        // A cached list is returned as is, without rereading the table, until the entry expires or
        // a write empties the cache.
        if (record != null) { // 存在缓存
            customerlist = record.getOdpListValue();
        } else { // 没有缓存
            // Sorting by _id descending lists the most recently inserted customers first, since
            // AUTOINCREMENT ids only increase.
            customerlist = mSqlTemplate.queryForList(mRowMapper, CustomerTable.TABLE_NAME, null, null, null, null,
                    null, Columns.ID + " DESC", null);
            // Stores the freshly read list with a lifetime argument of 180 * 1000 = 180000, so
            // later calls within that lifetime skip the query.
            cache.setNewValue(key, customerlist, 180 * 1000L);
        }
        return customerlist;
    }
    
    /**
     * 得到一个用户
     * 
     * @param customerId
     * @return
     */
    public Customer queryCustomer(String customerId) {
        // Matches _id through a bound argument and limits the query to one row.
        return mSqlTemplate.queryForObject(mRowMapper, CustomerTable.TABLE_NAME, null, Columns.ID + " = ?",
                new String[] {
                    customerId
                }, null, null, null, "1");
    }
    
    /**
     * 判断用户名，是否存在
     * 
     * @param customer 需要检查的用户
     * @return false不存在<br>
     *         true存在
     */
    public boolean isExists(Customer customer) {
        StringBuilder sql = new StringBuilder();
        // Builds SELECT COUNT(*) FROM ds_customer WHERE name =?. The name is bound rather than
        // concatenated, and the match is exact, so names that differ only in letter case count as
        // different.
        sql.append("SELECT COUNT(*) FROM ").append(CustomerTable.TABLE_NAME).append(" WHERE ").append(Columns.NAME)
                .append(" =?");
        return mSqlTemplate.isExistsBySQL(sql.toString(), new String[] {
            customer.getName()
        });
    }
    
    /**
     * 将实体对象，转换为ContentValues
     * 
     * @param customer
     * @return
     */
    private ContentValues customerToContentValues(Customer customer) {
        // Used for both insert and update, so this field-to-column mapping must stay in step with
        // CustomerTable.Columns and with the reads in mRowMapper.
        ContentValues contentValues = new ContentValues();
        contentValues.put(Columns.ID, customer.getId());
        contentValues.put(Columns.PERSONID, customer.getPersonId());
        contentValues.put(Columns.NAME, customer.getName());
        contentValues.put(Columns.MOBILE, customer.getMobile());
        contentValues.put(Columns.CARD, customer.getCard());
        contentValues.put(Columns.CUSTYPE, customer.getCusType());
        contentValues.put(Columns.INTRODUCERID, customer.getIntroducerId());
        contentValues.put(Columns.INTRODUCER, customer.getIntroducer());
        contentValues.put(Columns.JOINDATE, customer.getJoinDate());
        contentValues.put(Columns.DUEDATE, customer.getDueDate());
        return contentValues;
    }
    
    private static final SQLiteTemplate.RowMapper<Customer> mRowMapper = new SQLiteTemplate.RowMapper<Customer>() {
                                                                           @Override
                                                                           public Customer mapRow(Cursor cursor,
                                                                                   int rowNum) {
                                                                               Customer customer = new Customer();
                                                                               // _id is an INTEGER column but is read with
                                                                               // getString, so the Customer holds its id as text;
                                                                               // for example, 42 becomes "42".
                                                                               customer.setId(cursor.getString(cursor
                                                                                       .getColumnIndex(Columns.ID)));
                                                                               customer.setPersonId(cursor
                                                                                       .getString(cursor
                                                                                               .getColumnIndex(Columns.PERSONID)));
                                                                               customer.setName(cursor.getString(cursor
                                                                                       .getColumnIndex(Columns.NAME)));
                                                                               customer.setMobile(cursor.getString(cursor
                                                                                       .getColumnIndex(Columns.MOBILE)));
                                                                               customer.setCard(cursor.getString(cursor
                                                                                       .getColumnIndex(Columns.CARD)));
                                                                               customer.setCusType(cursor.getString(cursor
                                                                                       .getColumnIndex(Columns.CUSTYPE)));
                                                                               customer.setIntroducerId(cursor
                                                                                       .getString(cursor
                                                                                               .getColumnIndex(Columns.INTRODUCERID)));
                                                                               customer.setIntroducer(cursor
                                                                                       .getString(cursor
                                                                                               .getColumnIndex(Columns.INTRODUCER)));
                                                                               customer.setJoinDate(cursor
                                                                                       .getString(cursor
                                                                                               .getColumnIndex(Columns.JOINDATE)));
                                                                               customer.setDueDate(cursor
                                                                                       .getString(cursor
                                                                                               .getColumnIndex(Columns.DUEDATE)));
                                                                               return customer;
                                                                           }
                                                                       };
    
}
