/*
 * Stores and reads user accounts in ds_user through one SQLiteTemplate on the shared DSDatabase
 * helper. registUser inserts only when no row has the same username, which keeps username usable
 * as the lookup key for login, findPassword and updatePassword. login and findPassword find one
 * user by username together with the password or the question, and updatePassword writes a new
 * password for a username. queryAllUser serves the whole table from OdpCacheRecordStore and reads
 * the database only on a cache miss. Reads map rows with mRowMapper and writes build values with
 * userToContentValues, both keyed by UserTable column names.
 */
package com.tormemex.amway.module.user.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.tormemex.amway.Constants;
import com.tormemex.amway.cache.OdpCacheRecord;
import com.tormemex.amway.cache.OdpCacheRecordStore;
import com.tormemex.amway.db.DSDatabase;
import com.tormemex.amway.db.SQLiteTemplate;
import com.tormemex.amway.module.user.entity.User;

import java.util.List;

/**
 * 功能描述：用户表dao类，负责用户表的数据库操作。主要包括：添加用户、修改用户、删除用户。
 */
public class UserDao {

    private SQLiteTemplate mSqlTemplate;

    public UserDao(Context context) {
        mSqlTemplate = new SQLiteTemplate(DSDatabase.getInstance(context).getSQLiteOpenHelper());
    }

    /**
     * 功能描述：注册用户
     *
     * @param user User实体对象
     */
    public long registUser(User user) {
        // Only the username is compared, so users may share a password or question, but a name
        // already present is refused.
        if (isExists(user)) {
            return Constants.DATA_EXISTS;
        }
        // Returns the new row id, or -1 if SQLiteDatabase.insert fails. A taken name returns
        // Constants.DATA_EXISTS instead.
        return mSqlTemplate.getDb(true).insert(UserTable.TABLE_NAME, null, userToContentValues(user));
    }

    public User login(User user) {
        // Both columns are matched through bound arguments, so a row is found only when the
        // username and the password both equal the given values.
        return mSqlTemplate.queryForObject("select * from " + UserTable.TABLE_NAME + " where "
                        + UserTable.Columns.USERNAME + "=? and "
                        + UserTable.Columns.PASSWORD + "=?",
                new String[]{user.getUserName(), user.getPassword()}, mRowMapper);
    }

    public User findPassword(User user) {
        // Same shape as login, with the question column in place of the password: the given
        // question value must equal the stored one.
        return mSqlTemplate.queryForObject("select * from " + UserTable.TABLE_NAME + " where "
                        + UserTable.Columns.USERNAME + "=? and "
                        + UserTable.Columns.QUESTION + "=?",
                new String[]{user.getUserName(), user.getQuestion()}, mRowMapper);
    }

    public void updatePassword(User user) {
        // Updates every row with this username, and registUser refuses a second row with the same
        // name. execSQL returns nothing, so the caller gets no row count.
        mSqlTemplate.getDb(true).execSQL("update " + UserTable.TABLE_NAME
                        + " set " + UserTable.Columns.PASSWORD + "=? where "
                        + UserTable.Columns.USERNAME + "=?",
                new String[]{user.getPassword(), user.getUserName()});

    }


    /**
     * 功能描述：修改用户
     *
     * @param user User实体对象
     */
    public int updateUser(User user) {
        // Selects the row by _id. The id column is also among the values written.
        return mSqlTemplate.updateById(UserTable.TABLE_NAME, String.valueOf(user.getId()),
                userToContentValues(user));
    }

    /**
     * 功能描述：根据主键Id 删除用户
     *
     * @param primaryKey 主键Id
     */
    public int deleteUser(String primaryKey) {
        return mSqlTemplate.deleteById(UserTable.TABLE_NAME, primaryKey);
    }

    /**
     * 功能描述：查询全部用户
     */
    public List<User> queryAllUser() {
        List<User> userlist;
        OdpCacheRecordStore<User> cache = OdpCacheRecordStore
                .getInstance();
        // Unlike TypeDao, the key has no filter part, so one cached list stands for all users.
        String key = cache.generatekey("user", UserTable.TABLE_NAME);
        OdpCacheRecord<User> record = cache
                .getListValue(key);
        if (record != null) {
            userlist = record.getOdpListValue();
        } else {
            // No selection is given, so every user is loaded with the newest id first. The
            // lifetime passed is 3*60*1000 = 180000, and the write methods here leave the entry
            // alone.
            userlist = mSqlTemplate.queryForList(mRowMapper, UserTable.TABLE_NAME, null, null,
                    null, null, null, UserTable.Columns.ID + " DESC", null);
            cache.setNewValue(key, userlist, 3 * 60 * 1000);
        }
        return userlist;

    }

    /**
     * 功能描述：查询单个用户
     */
    public User queryUser(String primaryKey) {
        return mSqlTemplate.queryForObject(mRowMapper, UserTable.TABLE_NAME, null, UserTable.Columns.ID
                        + " = ?",
                new String[]{primaryKey}, null, null, null, "1");
    }

    /**
     * 功能描述：判断是否已经存在相同用户
     */
    public boolean isExists(User user) {
        StringBuilder builder = new StringBuilder();
        builder.append("SELECT COUNT(*) FROM ").append(UserTable.TABLE_NAME);
        builder.append(" WHERE ").append(UserTable.Columns.USERNAME).append(" =?");
        // For example, registering "user1" binds {"user1"}, and any existing row with that name
        // makes registUser return DATA_EXISTS.
        return mSqlTemplate.isExistsBySQL(builder.toString(), new String[]{
                user.getUserName()});
    }

    /**
     * 功能描述：定义 RowMapper ，将 Cursor 映射成 User 对象
     */
    private final static SQLiteTemplate.RowMapper<User> mRowMapper = new SQLiteTemplate.RowMapper<User>() {

        @Override
        public User mapRow(Cursor c, int rowNum) {
            User user = new User();
            // The id is read as text, matching the String form passed to queryUser and deleteUser.
            user.setId(c.getString(c
                    .getColumnIndex(UserTable.Columns.ID)));
            user.setUserName(c.getString(c
                    .getColumnIndex(UserTable.Columns.USERNAME)));
            user.setPassword(c.getString(c
                    .getColumnIndex(UserTable.Columns.PASSWORD)));
            user.setQuestion(c.getString(c
                    .getColumnIndex(UserTable.Columns.QUESTION)));
            return user;
        }
    };

    /**
     * 功能描述：将 User 对象映射成 ContentValues
     */
    private ContentValues userToContentValues(User user) {
        ContentValues values = new ContentValues();
        values.put(UserTable.Columns.ID, user.getId());
        values.put(UserTable.Columns.USERNAME, user.getUserName());
        values.put(UserTable.Columns.PASSWORD, user.getPassword());
        values.put(UserTable.Columns.QUESTION, user.getQuestion());
        return values;
    }

}
