/*
 * Holds the ds_user schema: the table and column names UserDao uses, and SQL strings to create,
 * drop and index the table.
 */
package com.tormemex.amway.module.user.dao;

/**
 * 功能描述：User表结构（注册用户）
 */
public class UserTable {

    public static final String TABLE_NAME = "ds_user";

    public static class Columns {
        public static final String ID = "_id";

        public static final String USERNAME = "username";

        public static final String PASSWORD = "password";

        public static final String QUESTION = "question";

    }

    /**
     * 功能描述: 返回创建表的SQL
     */
    public static String getCreateSQL() {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE ").append(TABLE_NAME).append("(");
        // AUTOINCREMENT gives increasing ids, which the ID DESC order in UserDao uses to list the
        // newest users first.
        sb.append(Columns.ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
        // The username column has no UNIQUE constraint here, so uniqueness rests on
        // UserDao.isExists running before each registration.
        sb.append(Columns.USERNAME).append(" TEXT, ");
        sb.append(Columns.PASSWORD).append(" TEXT, ");
        sb.append(Columns.QUESTION).append(" TEXT)");
        return sb.toString();
    }

    /**
     * 功能描述: 返回删除表的SQL
     */
    public static String getDropSQL() {
        StringBuilder sb = new StringBuilder();
        // There is no IF EXISTS clause, so the statement requires the table to exist.
        sb.append("DROP TABLE ").append(TABLE_NAME);
        return sb.toString();
    }

    /**
     * 功能描述: 返回索引列
     */
    public static String[] getIndexColumns() {
        return new String[]{Columns.ID, Columns.USERNAME, Columns.PASSWORD, Columns.QUESTION};
    }

    /**
     * 功能描述: 返回创建表索引的SQL（只索引用户名列）
     */
    public static String getCreateIndexSQL() {
        // Takes element 1 of getIndexColumns, so the array order decides the indexed column. This
        // gives "CREATE INDEX ds_user_idx ON ds_user ( username );", whose name differs from the
        // ds_type index.
        return "CREATE INDEX " + TABLE_NAME + "_idx ON " + TABLE_NAME + " ( " + getIndexColumns()[1] + " );";
    }
}
