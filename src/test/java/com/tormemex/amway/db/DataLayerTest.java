/*
 * Exercises the data layer without screens: sign-up, login and password lookup in UserDao, empty
 * results from SQLiteTemplate, a delete run inside the caller's transaction, and the list cache in
 * OdpCacheRecordStore. After each test the cache flag is turned off, the store emptied and the
 * shared DSDatabase closed, so the next test starts from these reset.
 */
package com.tormemex.amway.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.Arrays;

import org.robolectric.RuntimeEnvironment;

import com.tormemex.amway.Constants;
import com.tormemex.amway.cache.Configure;
import com.tormemex.amway.cache.OdpCacheRecord;
import com.tormemex.amway.cache.OdpCacheRecordStore;
import com.tormemex.amway.module.type.dao.TypeDao;
import com.tormemex.amway.module.type.dao.TypeTable;
import com.tormemex.amway.module.type.entity.Type;
import com.tormemex.amway.module.user.dao.UserDao;
import com.tormemex.amway.module.user.entity.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void closeDatabase() {
        // The flag and the store are reached through static calls, so they outlive this test
        // instance and must be reset here.
        Configure.setODPCacheEnableFlag(false);
        OdpCacheRecordStore.getInstance().clear();
        DSDatabase.getInstance(context).close();
    }

    private static User user(String name, String password, String question) {
        User user = new User();
        user.setUserName(name);
        user.setPassword(password);
        user.setQuestion(question);
        return user;
    }

    @Test
    public void signUpLogInAndFindPassword() {
        UserDao dao = new UserDao(context);
        // registUser gives a positive value for a new name and Constants.DATA_EXISTS for a taken
        // one, whatever the password and question.
        assertTrue(dao.registUser(user("anna", "secret", "cat")) > 0);
        assertEquals(Constants.DATA_EXISTS, dao.registUser(user("anna", "other", "dog")));

        // login matches name and password; findPassword matches name and question and returns the
        // stored password.
        assertNotNull(dao.login(user("anna", "secret", null)));
        assertNull(dao.login(user("anna", "wrong", null)));

        assertEquals("secret", dao.findPassword(user("anna", null, "cat")).getPassword());
        assertNull(dao.findPassword(user("anna", null, "dog")));
    }

    @Test
    public void emptyQueriesGiveEmptyListAndNullObject() {
        SQLiteTemplate template = new SQLiteTemplate(DSDatabase.getInstance(context).getSQLiteOpenHelper());
        // The mapper reads the title column by name from each row the cursor is on.
        SQLiteTemplate.RowMapper<String> titles = (c, rowNum) -> c.getString(c.getColumnIndex("title"));
        // On an empty ds_type table queryForList gives an empty list, queryForObject gives null,
        // and isExistsBySQL treats a count of zero as false.
        assertTrue(template.queryForList(titles, TypeTable.TABLE_NAME, null, null, null, null, null, null, null)
                .isEmpty());
        assertNull(template.queryForObject("select * from ds_type where _id = ?", new String[]{"1"}, titles));
        assertFalse(template.isExistsBySQL("select count(*) from ds_type", null));
    }

    @Test
    public void deleteInCallersTransactionRollsBackWithIt() {
        Type type = new Type();
        type.setTitle("vitamins");
        type.setModule(Constants.PROINFO);
        new TypeDao(context).saveType(type);
        SQLiteTemplate template = new SQLiteTemplate(DSDatabase.getInstance(context).getSQLiteOpenHelper());
        SQLiteDatabase db = template.getDb(true);

        // The transaction ends without being marked successful, so SQLite rolls it back;
        // deleteByField still reports one row, and the row is found afterwards, which shows the
        // delete ran in the passed db's transaction and was not committed on its own.
        db.beginTransaction();
        assertEquals(1, template.deleteByField(db, TypeTable.TABLE_NAME, TypeTable.Columns.TITLE, "vitamins"));
        db.endTransaction();

        assertTrue(template.isExistsBySQL("select count(*) from ds_type where title = ?", new String[]{"vitamins"}));
    }

    @Test
    public void cachedListsGiveWayToWritesAndDeletes() {
        // The cache is on before the first query; saving the same object with a new title adds a
        // second row, and the count of 2 shows the cached list of one was not served after the
        // write.
        Configure.setODPCacheEnableFlag(true);
        TypeDao dao = new TypeDao(context);
        Type type = new Type();
        type.setTitle("vitamins");
        type.setModule(Constants.PROINFO);
        dao.saveType(type);
        assertEquals(1, dao.queryAllType(String.valueOf(Constants.PROINFO)).size());
        type.setTitle("protein");
        dao.saveType(type);
        assertEquals(2, dao.queryAllType(String.valueOf(Constants.PROINFO)).size());

        OdpCacheRecordStore<String> cache = OdpCacheRecordStore.getInstance();
        // Each record has both an id and a key: deleteValue(7) removes the record stored under
        // "names", and deleteValue("cities") removes the other by key.
        cache.setValue("names", new OdpCacheRecord<String>(7, "names", Arrays.asList("张伟")));
        cache.setValue("cities", new OdpCacheRecord<String>(8, "cities", Arrays.asList("上海")));
        assertNotNull(cache.getListValue("names"));
        cache.deleteValue(7);
        cache.deleteValue("cities");
        assertNull(cache.getListValue("names"));
        assertNull(cache.getListValue("cities"));
    }
}
