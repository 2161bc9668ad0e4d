/*
 * Holds the ds_type schema: the table and column names TypeDao uses, plus SQL strings to create,
 * drop and index the table.
 */
package com.tormemex.amway.module.type.dao;

/**
 * 功能描述：分类表结构
 */
public class TypeTable {

    public static final String TABLE_NAME = "ds_type";

    public static class Columns {
        public static final String ID = "_id";

        public static final String TITLE = "title";

        public static final String MODULE = "module";

    }

    /**
     * 功能描述: 返回创建表的SQL
     */
    public static String getCreateSQL() {
        StringBuffer sb = new StringBuffer();
        sb.append("CREATE TABLE ").append(TABLE_NAME).append("(");
        // AUTOINCREMENT makes SQLite hand out increasing row ids. TypeDao's ID DESC ordering
        // relies on this to show the newest category first.
        sb.append(Columns.ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
        sb.append(Columns.TITLE).append(" TEXT, ");
        sb.append(Columns.MODULE).append(" INTEGER)");
        return sb.toString();
    }

    /**
     * 功能描述: 返回删除表的SQL
     */
    public static String getDropSQL() {
        StringBuffer sb = new StringBuffer();
        // There is no IF EXISTS clause, so running this statement requires the table to exist.
        sb.append("DROP TABLE ").append(TABLE_NAME);
        return sb.toString();
    }

    /**
     * 功能描述: 返回索引列
     */
    public static String[] getIndexColumns() {
        return new String[]{Columns.ID, Columns.TITLE, Columns.MODULE};
    }

    /**
     * 功能描述: 返回创建表索引的SQL（只索引标题列）
     */
    public static String getCreateIndexSQL() {
        // Picks element 1 of getIndexColumns, so reordering that array changes the indexed column.
        // Here it yields "CREATE INDEX ds_type_idx ON ds_type ( title );".
        return "CREATE INDEX " + TABLE_NAME + "_idx ON " + TABLE_NAME + " ( " + getIndexColumns()[1] + " );";
    }
}
