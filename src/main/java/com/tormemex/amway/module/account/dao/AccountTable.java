/*
 * Defines the ds_account table name, its column names, and the create, drop and index SQL strings
 * that DSDatabase executes when building the schema.
 */
package com.tormemex.amway.module.account.dao;

import android.provider.BaseColumns;

public class AccountTable {

    public static final String TABLE_NAME = "ds_account";

    public static class Columns {
        /**
         * Reuses Android's "_id" name, which CursorAdapter requires in any cursor it displays.
         */
        public static final String ID = BaseColumns._ID;
        public static final String BALANCE = "balance";
        public static final String TYPE = "type";
        public static final String ADDDATE = "adddate";
        public static final String MODTYPE = "modtype";
        public static final String REMARK = "remark";
    }

    /**
     * AUTOINCREMENT stops SQLite from reusing the id of a deleted row for a later insert.
     */
    public static String getCreateSQL() {
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE ").append(TABLE_NAME).append("(");
        sql.append(Columns.ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
        sql.append(Columns.BALANCE).append(" REAL, ");
        sql.append(Columns.TYPE).append(" TEXT, ");
        sql.append(Columns.ADDDATE).append(" TEXT, ");
        sql.append(Columns.MODTYPE).append(" INTEGER, ");
        sql.append(Columns.REMARK).append(" TEXT)");
        return sql.toString();
    }

    public static String getDropSQL() {
        StringBuilder sql = new StringBuilder();
        sql.append("DROP TABLE ").append(TABLE_NAME);
        return sql.toString();
    }

    /**
     * The order matters: getCreateIndexSQL takes element 1, so reordering this array changes which
     * column gets indexed.
     */
    public static String[] getIndexColumns() {
        return new String[] {
                Columns.ID, Columns.BALANCE, Columns.TYPE, Columns.ADDDATE, Columns.MODTYPE,
                Columns.REMARK
        };
    }

    /**
     * Produces one index named ds_account_idx on element 1 of getIndexColumns, which is the
     * balance column.
     */
    public static String getCreateIndexSQL() {
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE INDEX ").append(TABLE_NAME).append("_idx");
        sql.append(" ON ").append(TABLE_NAME).append(" ( ");
        sql.append(getIndexColumns()[1]).append(" );");
        return sql.toString();
    }

}
