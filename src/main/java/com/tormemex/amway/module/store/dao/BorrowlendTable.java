/*
 * Holds the table name, the column names and the SQL text used to create, drop and index
 * ds_borrowlend, the header table for borrow and lend records. Each header stores in and out
 * totals for count, price and net amount, plus a spread, a close flag and a close date.
 */
package com.tormemex.amway.module.store.dao;

/**
 * 借入或借出表
 */
public class BorrowlendTable {
    public static final String TABLE_NAME = "ds_borrowlend";

    public static String getCreateSQL() {
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE ").append(TABLE_NAME).append("(");
        // There are sixteen columns. _id is INTEGER PRIMARY KEY AUTOINCREMENT, and the row ids it
        // assigns become the borrow ids that detail rows point back to.
        sql.append(Columns.ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ").append(Columns.NAME).append(" TEXT, ")
        	.append(Columns.PERSONID).append(" TEXT, ").append(Columns.ADDDATE).append(" TEXT, ")
        	.append(Columns.BLTYPE).append(" INTEGER, ").append(Columns.IN_TOTALCOUNT).append(" INTEGER, ")
        	.append(Columns.INTOTALPRICE).append(" REAL, ").append(Columns.INTOTALNETAMOUNTPRICE).append(" REAL, ")
        	.append(Columns.OUT_TOTALCOUNT).append(" INTEGER, ").append(Columns.OUTTOTALPRICE).append(" REAL, ")
        	.append(Columns.OUTTOTALNETAMOUNTPRICE).append(" REAL, ").append(Columns.SPREAD).append(" REAL, ")
        	.append(Columns.ISCLOSE).append(" INTEGER, ").append(Columns.CLOSEDATE).append(" TEXT, ")
        	.append(Columns.REMARK).append(" TEXT, ").append(Columns.BLDETAILID).append(" TEXT)");
        return sql.toString();
    }

    public static String getDropSQL() {
        // Without IF EXISTS, SQLite raises an error when the table is absent.
        return "DROP TABLE " + TABLE_NAME;
    }

    public static String[] getIndexColumns() {
        // The sixteen names are listed in create order; only element 1 is used, by
        // getCreateIndexSQL.
        return new String[] { Columns.ID, Columns.NAME, Columns.PERSONID, Columns.ADDDATE, Columns.BLTYPE, Columns.IN_TOTALCOUNT, Columns.INTOTALPRICE
        	, Columns.INTOTALNETAMOUNTPRICE, Columns.OUT_TOTALCOUNT, Columns.OUTTOTALPRICE, Columns.OUTTOTALNETAMOUNTPRICE, Columns.SPREAD
        	, Columns.ISCLOSE, Columns.CLOSEDATE, Columns.REMARK, Columns.BLDETAILID };
    }

    public static String getCreateIndexSQL() {
        // Element 1 is NAME, giving "CREATE INDEX ds_borrowlend_idx ON ds_borrowlend ( name );",
        // so reordering getIndexColumns changes the indexed column.
        return "CREATE INDEX " + TABLE_NAME + "_idx ON " + TABLE_NAME + " ( "
                + BorrowlendTable.getIndexColumns()[1] + " );";
    }

    public static class Columns {
        public static final String ID = "_id";
        public static final String NAME = "name";
        public static final String PERSONID = "personid";
        public static final String ADDDATE = "adddate";
        public static final String BLTYPE = "bltype";
        public static final String IN_TOTALCOUNT = "in_totalcount";
        public static final String INTOTALPRICE = "intotalprice";
        public static final String INTOTALNETAMOUNTPRICE = "intotalnetamountprice";
        public static final String OUT_TOTALCOUNT = "out_totalcount";
        public static final String OUTTOTALPRICE = "outtotalprice";
        public static final String OUTTOTALNETAMOUNTPRICE = "outtotalnetamountprice";
        public static final String SPREAD = "spread";
        /**
         * Stored as INTEGER and read with getInt into setIsClose by the DAO's mapper.
         */
        public static final String ISCLOSE = "isclose";
        public static final String CLOSEDATE = "closedate";
        public static final String REMARK = "remark";		
        public static final String BLDETAILID = "bldetailid";
    }
}
