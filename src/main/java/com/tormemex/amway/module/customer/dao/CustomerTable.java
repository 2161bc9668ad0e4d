/*
 * Holds the ds_customer table name, its ten column names, and the SQL that creates the table,
 * drops it and indexes its personid column.
 */
package com.tormemex.amway.module.customer.dao;

/**
 * 客户信息表结构类
 */
public class CustomerTable {
    public static final String TABLE_NAME = "ds_customer";
    
    public static class Columns {
        /**
         * The _id name follows the Android convention, letting cursors from this table feed a
         * CursorAdapter, which requires that column.
         */
        public static final String ID = "_id";
        public static final String PERSONID = "personid";
        public static final String NAME = "name";
        public static final String MOBILE = "mobile";
        public static final String CARD = "card";
        public static final String CUSTYPE = "custype";
        public static final String INTRODUCERID = "introducerid";
        public static final String INTRODUCER = "introducer";
        public static final String JOINDATE = "joindate";
        public static final String DUEDATE = "duedate";
    }
    
    // 生成建表SQL
    public static String getCreateSQL() {
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE ").append(CustomerTable.TABLE_NAME).append("(");
        // _id is the only non-text column, and with AUTOINCREMENT SQLite never reuses the ids of
        // deleted rows.
        sql.append(Columns.ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ").append(Columns.PERSONID).append(" TEXT, ");
        sql.append(Columns.NAME).append(" TEXT, ").append(Columns.MOBILE).append(" TEXT, ").append(Columns.CARD)
                .append(" TEXT, ");
        sql.append(Columns.CUSTYPE).append(" TEXT, ").append(Columns.INTRODUCERID).append(" TEXT, ")
                .append(Columns.INTRODUCER).append(" TEXT, ");
        sql.append(Columns.JOINDATE).append(" TEXT, ").append(Columns.DUEDATE).append(" TEXT)");
        return sql.toString();
    }
    
    // 生成删除表SQL
    public static String getDropSQL() {
        // There is no IF EXISTS clause, so running this when the table is absent raises an SQLite
        // error.
        return "DROP TABLE " + TABLE_NAME;
    }
    
    /**
     * 获取索引数据列
     * 
     * @return
     */
    public static String[] getIndexColumns() {
        // Lists every column in declaration order, and getCreateIndexSQL relies on personid being
        // at index 1.
        return new String[] {
                Columns.ID, Columns.PERSONID, Columns.NAME, Columns.MOBILE, Columns.CARD, Columns.CUSTYPE,
                Columns.INTRODUCERID, Columns.INTRODUCER, Columns.JOINDATE, Columns.DUEDATE
        };
    }
    
    /**
     * 生成创建索引的SQL（建在personid列上）
     * 
     * @return
     */
    public static String getCreateIndexSQL() {
        // Index 1 is PERSONID, so this yields CREATE INDEX ds_customer_idx ON ds_customer (
        // personid );.
        return "CREATE INDEX " + TABLE_NAME + "_idx ON " + TABLE_NAME + " ( " + getIndexColumns()[1]
                + " );";
    }
    
}
