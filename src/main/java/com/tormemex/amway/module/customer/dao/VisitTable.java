/*
 * Holds the ds_visit schema: the column names that VisitDao reads and writes, and the SQL that
 * creates, drops and indexes the table. personid links a visit to a ds_person row, and
 * PersonDao.isExistsVisit queries it before deleting a person.
 */
package com.tormemex.amway.module.customer.dao;

public class VisitTable {

    public static final String TABLE_NAME = "ds_visit";

    public static class Columns {
        public static final String ID = "_id";
        public static final String NAME = "name";
        public static final String PERSONID = "personid";
        public static final String VISITDATE = "visitdate";
        public static final String VISITTIME = "visittime";
        public static final String ADDRESS = "address";
        public static final String VISITCONTENT = "visitcontent";
        public static final String REALIZE = "realize";
        public static final String NEXTDATE = "nextdate";
        public static final String NEXTTIME = "nexttime";
        public static final String VISITTYPE = "visittype";
    }

    /**
     * 创建表的SQL语句
     */
    public static String getCreateSQL() {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE ").append(TABLE_NAME).append("(");
        // SQLite assigns this autoincrementing _id when an insert leaves it null.
        sb.append(Columns.ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
        sb.append(Columns.NAME).append(" TEXT, ");
        sb.append(Columns.PERSONID).append(" TEXT, ");
        sb.append(Columns.VISITDATE).append(" TEXT, ");
        sb.append(Columns.VISITTIME).append(" TEXT, ");
        sb.append(Columns.ADDRESS).append(" TEXT, ");
        sb.append(Columns.VISITCONTENT).append(" TEXT, ");
        sb.append(Columns.REALIZE).append(" TEXT, ");
        sb.append(Columns.NEXTDATE).append(" TEXT, ");
        sb.append(Columns.NEXTTIME).append(" TEXT, ");
        // This is the final column, so it has no trailing comma.
        sb.append(Columns.VISITTYPE).append(" TEXT");
        sb.append(")");
        return sb.toString();
    }

    /**
     * 删除表的SQL
     */
    public static String getDropSQL() {
        return "DROP TABLE " + TABLE_NAME;
    }

    public static String[] getIndexColumns() {
        // getCreateIndexSQL takes entry 1 (NAME), so that position must stay.
        return new String[]{Columns.ID, Columns.NAME, Columns.PERSONID, Columns.VISITDATE, Columns.VISITTIME,
                Columns.ADDRESS, Columns.VISITCONTENT, Columns.REALIZE, Columns.NEXTDATE, Columns.NEXTTIME,
                Columns.VISITTYPE};
    }

    /**
     * 创建索引的SQL语句
     */
    public static String getCreateIndexSQL() {
        String indexArr[] = getIndexColumns();
        // Yields "CREATE INDEX ds_visit_idx ON ds_visit ( name );", the column that
        // VisitDao.isExists compares with =.
        return "CREATE INDEX " + TABLE_NAME + "_idx" + " ON " + TABLE_NAME + " ( " + indexArr[1] + " );";
    }

}
