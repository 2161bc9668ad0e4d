/*
 * Holds the table name, the column names and the SQL text used to create, drop and index
 * ds_borrowlendDetail. Both DAOs refer to columns only through these constants.
 */
package com.tormemex.amway.module.store.dao;

/**
 * 借入或借出详情table
 */
public class BorrowlendDetailTable {
    public static final String TABLE_NAME = "ds_borrowlendDetail";

    public static String getCreateSQL() {
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE ").append(TABLE_NAME).append("(");
        // This produces, for example, "CREATE TABLE ds_borrowlendDetail(_id INTEGER PRIMARY KEY
        // AUTOINCREMENT, boroowid TEXT, proid TEXT, ..." and ends with "netamountprice REAL) ".
        sql.append(Columns.ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ").append(Columns.BORROWID).append(" TEXT, ")
        	.append(Columns.PROID).append(" TEXT, ").append(Columns.PRONAME).append(" TEXT, ")
        	.append(Columns.COUNT).append(" INTEGER, ").append(Columns.PRICE).append(" REAL, ")
        	.append(Columns.BLTYPE).append(" INTEGER, ").append(Columns.MODTYPE).append(" INTEGER,")
        	.append(Columns.NETAMOUNTPRICE).append(" REAL)").append(" ");
        return sql.toString();
    }

    public static String getDropSQL() {
        // Without IF EXISTS, SQLite raises an error when the table is absent.
        return "DROP TABLE " + TABLE_NAME;
    }

    public static String[] getIndexColumns() {
        // Position in this array matters: getCreateIndexSQL takes element 1.
        return new String[] { Columns.ID, Columns.PROID, Columns.BORROWID, Columns.PRONAME, Columns.COUNT, Columns.PRICE, Columns.BLTYPE, Columns.MODTYPE, Columns.NETAMOUNTPRICE };
    }

    public static String getCreateIndexSQL() {
        // Element 1 is PROID, giving "CREATE INDEX ds_borrowlendDetail_idx ON ds_borrowlendDetail
        // ( proid );", so reordering the array changes the indexed column.
        return "CREATE INDEX " + TABLE_NAME + "_idx ON " + TABLE_NAME + " ( "
                + BorrowlendDetailTable.getIndexColumns()[1] + " );";
    }

    public static class Columns {
        public static final String ID = "_id";
        public static final String PROID = "proid";
        /**
         * This string is the real column name in tables built by getCreateSQL, so changing it
         * would stop queries matching tables that already exist.
         */
        public static final String BORROWID = "boroowid";
        public static final String PRONAME = "proname";
        public static final String COUNT = "count";
        public static final String PRICE = "price";
        public static final String BLTYPE = "bltype";
        public static final String MODTYPE = "modtype";
        public static final String NETAMOUNTPRICE = "netamountprice";
    }
}
