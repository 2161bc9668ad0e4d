/*
 * Holds the ds_person schema: the column names that PersonDao's queries and mappers share, and the
 * SQL strings that create the table, drop it and build its one index. getCreateIndexSQL picks its
 * column by position from getIndexColumns, so that array's order is part of the schema.
 */
package com.tormemex.amway.module.customer.dao;

public class PersonTable {

    public static final String TABLE_NAME = "ds_person";

    public static class Columns {
        public static final String ID = "_id";
        public static final String NAME = "name";
        public static final String PERSONTYPE = "persontype";
        public static final String INTRODUCERID = "introducerid";
        public static final String INTRODUCER = "introducer";
        public static final String SEX = "sex";
        public static final String AGE = "age";
        public static final String BIRTHDAY = "birthday";
        public static final String ADDRESS = "address";
        public static final String MOBILE = "mobile";
        public static final String JOB = "job";
        public static final String QQ = "qq";
        public static final String TELEPHONE = "telephone";
        public static final String FOLLOWTYPE = "followtype";
        public static final String NATURE = "nature";
        public static final String POLICY = "policy";
    }

    /**
     * 创建表的SQL语句
     */
    public static String getCreateSQL() {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE ").append(TABLE_NAME).append("(");
        // With INTEGER PRIMARY KEY AUTOINCREMENT, an insert with a null id gets a fresh id that is
        // never reused.
        sb.append(Columns.ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
        sb.append(Columns.NAME).append(" TEXT, ");
        sb.append(Columns.PERSONTYPE).append(" TEXT, ");
        sb.append(Columns.INTRODUCERID).append(" TEXT, ");
        sb.append(Columns.INTRODUCER).append(" TEXT, ");
        sb.append(Columns.SEX).append(" INTEGER, ");
        sb.append(Columns.AGE).append(" INTEGER, ");
        sb.append(Columns.BIRTHDAY).append(" TEXT, ");
        sb.append(Columns.ADDRESS).append(" TEXT, ");
        sb.append(Columns.MOBILE).append(" TEXT, ");
        sb.append(Columns.JOB).append(" TEXT, ");
        sb.append(Columns.QQ).append(" TEXT, ");
        sb.append(Columns.TELEPHONE).append(" TEXT, ");
        sb.append(Columns.FOLLOWTYPE).append(" TEXT, ");
        sb.append(Columns.NATURE).append(" TEXT, ");
        // The last column has no trailing comma, so a new column must go before this line or the
        // comma must move.
        sb.append(Columns.POLICY).append(" TEXT");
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
        // Order matters: getCreateIndexSQL reads entry 1, which is NAME.
        return new String[]{Columns.ID, Columns.NAME, Columns.PERSONTYPE, Columns.INTRODUCERID, Columns.INTRODUCER,
                Columns.SEX, Columns.AGE, Columns.BIRTHDAY, Columns.ADDRESS, Columns.MOBILE, Columns.JOB, Columns.QQ,
                Columns.TELEPHONE, Columns.FOLLOWTYPE, Columns.NATURE, Columns.POLICY};
    }

    /**
     * 创建索引的SQL语句
     */
    public static String getCreateIndexSQL() {
        String indexArr[] = getIndexColumns();
        // Builds "CREATE INDEX ds_person_idx ON ds_person ( name );" on the column that
        // queryAllPerson filters by.
        return "CREATE INDEX " + TABLE_NAME + "_idx" + " ON " + TABLE_NAME + " ( " + indexArr[1] + " );";
    }

}
