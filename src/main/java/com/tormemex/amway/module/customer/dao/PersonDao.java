/*
 * Stores and reads person rows in the ds_person table through an SQLiteTemplate built over the
 * shared DSDatabase helper. Entities go into the table through personToContentValues and come back
 * through the static mRowMapper, so the two must cover the same PersonTable columns.
 * queryAllPerson keeps its result lists in OdpCacheRecordStore, while the write methods here go
 * straight to the database and leave that store untouched. deletePerson asks isExistsCustomer and
 * then isExistsVisit whether other tables still refer to the person, and returns a status code
 * instead of deleting if either does.
 */
package com.tormemex.amway.module.customer.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ProgressBar;

import com.tormemex.amway.Constants;
import com.tormemex.amway.cache.OdpCacheRecord;
import com.tormemex.amway.cache.OdpCacheRecordStore;
import com.tormemex.amway.db.DSDatabase;
import com.tormemex.amway.db.SQLiteTemplate;
import com.tormemex.amway.module.customer.entity.Contact;
import com.tormemex.amway.module.customer.entity.Person;
import com.tormemex.amway.util.BlankUtil;

import java.util.Iterator;
import java.util.List;

public class PersonDao {

    /**
     * Set once in the constructor and used by each method for database access, queries and row
     * mapping.
     */
    private SQLiteTemplate mSqlTemplate;

    public PersonDao(Context context) {
        DSDatabase database = DSDatabase.getInstance(context);
        mSqlTemplate = new SQLiteTemplate(database.getSQLiteOpenHelper());
    }

    /**
     * Description:添加顾客
     */
    public long savePerson(Person person) {
        SQLiteDatabase db = mSqlTemplate.getDb(true);
        // insert returns the new rowid, or -1 when SQLite rejects the row; a null id in the values
        // lets the INTEGER PRIMARY KEY AUTOINCREMENT column assign the next id.
        return db.insert(PersonTable.TABLE_NAME, null, personToContentValues(person));
    }


    /**
     * Description:保存通讯录，进度条从50推进到99
     */
    public void saveContact(List<Contact> contactList, ProgressBar loading) {
        SQLiteDatabase db = mSqlTemplate.getDb(true);
        // All inserts share one transaction, so the whole list is written in a single commit, and
        // a failure part-way leaves none of the rows stored.
        db.beginTransaction();
        try {
            Person person = null;
            Contact contact = null;
            // index is a double so index / contactSize divides in floating point; with ints the
            // ratio would be 0 for every row.
            double index = 0;
            int contactSize = contactList.size();
            Iterator<Contact> contactIterator = contactList.iterator();
            while (contactIterator.hasNext()) {
                contact = contactIterator.next();
                // Each contact becomes a new Person built from its name and mobile.
                person = new Person(contact.getName(), contact.getMobile());
                db.insert(PersonTable.TABLE_NAME, null, personToContentValues(person));
                // Progress starts at 50 and rises by 49 spread over the list length: with 4
                // contacts the bar shows 50, 62, 74 and 86, because it is set before index grows.
                // An empty list never reaches this line, so there is no division by zero.
                loading.setProgress((int) (index / contactSize * 49.0) + 50);
                index++;
            }
            // Only reached when no insert threw; without this mark endTransaction rolls all the
            // rows back.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // The exception is only logged, so the caller gets no sign of failure, and the
            // transaction ends without being marked successful.
            e.printStackTrace();
        } finally {
            // Runs on both paths to close the transaction and release the database.
            db.endTransaction();
        }

    }

    /**
     * Description: 更新顾客信息
     */
    public int updatePerson(Person person) {
        // A person with no id cannot be matched to a row, so -1 is returned instead of an
        // affected-row count.
        if (BlankUtil.isBlank(person.getId())) {
            return -1;
        }
        // Every column from personToContentValues is sent, null values included.
        return mSqlTemplate.updateById(PersonTable.TABLE_NAME, person.getId(),
                personToContentValues(person));
    }

    /**
     * Description:删除顾客
     */
    public int deletePerson(String id) {
        // Linked customer rows block deletion. This is tested before visits, so when both exist
        // the caller gets Constants.CUSTOMER.
        if (isExistsCustomer(id)) {
            return Constants.CUSTOMER;
        }

        if (isExistsVisit(id)) {
            return Constants.VISIT;
        }
        // Only a person with no linked rows reaches the delete; the template's delete result is
        // returned.
        return mSqlTemplate.deleteById(PersonTable.TABLE_NAME, id);
    }

    /**
     * Description:查询顾客
     */
    public List<Person> queryAllPerson(String name) {
        List<Person> personlist = null;
        OdpCacheRecordStore<Person> cacheStroe = OdpCacheRecordStore.getInstance();
        // Lists are cached per search string: the key combines "person", the table name and name,
        // so "li" and "lin" are stored as separate entries.
        String key = cacheStroe.generatekey("person", PersonTable.TABLE_NAME, name);
        OdpCacheRecord<Person> record = cacheStroe.getListValue(key);
        // A cached list is returned as is, without going to the database.
        if (record != null) {
            personlist = record.getOdpListValue();
        } else {
            // A blank name lists every person, newest id first.
            if (BlankUtil.isBlank(name)) {
                personlist = mSqlTemplate.queryForList(mRowMapper, PersonTable.TABLE_NAME, null, null, null, null, null,
                        PersonTable.Columns.ID + " DESC", null);
            } else {
                // The name is bound as an argument and wrapped in %, so it matches anywhere in the
                // column; a % or _ in the search text still acts as a LIKE wildcard.
                personlist = mSqlTemplate.queryForList(mRowMapper, PersonTable.TABLE_NAME, null,
                        PersonTable.Columns.NAME + " like ?", new String[]{"%" + name + "%"}, null, null,
                        PersonTable.Columns.ID + " DESC", null);
            }
            // Whatever queryForList returned is stored, with 180000 (3 × 60 × 1000) as the third
            // argument.
            cacheStroe.setNewValue(key, personlist, 3 * 60 * 1000L);
        }
        return personlist;
    }

    /**
     * Description:查询一个顾客
     */
    public Person queryPerson(String personId) {
        String selection = PersonTable.Columns.ID + " = ?";
        String[] selectArgs = new String[]{personId};
        // _id is the primary key, so at most one row matches; the "1" limit stops after it.
        return mSqlTemplate.queryForObject(mRowMapper, PersonTable.TABLE_NAME, null, selection, selectArgs,
                null, null, null, "1");
    }

    /**
     * Description: 查询是否存在关联的销售信息
     */

    public boolean isExistsCustomer(String personId) {
        StringBuilder sb = new StringBuilder();
        // Counts the customer rows whose personid equals the given id, and the template decides
        // existence from that count.
        sb.append("SELECT COUNT(*) FROM ").append(CustomerTable.TABLE_NAME);
        sb.append(" WHERE ").append(CustomerTable.Columns.PERSONID).append(" =?");
        return mSqlTemplate.isExistsBySQL(sb.toString(), new String[]{personId});
    }

    /**
     * Description: 查询是否存在关联的拜访信息
     */
    public boolean isExistsVisit(String personId) {
        StringBuilder sb = new StringBuilder();
        // Same count as isExistsCustomer, but over the visit table's personid column.
        sb.append("SELECT COUNT(*) FROM ").append(VisitTable.TABLE_NAME);
        sb.append(" WHERE ").append(VisitTable.Columns.PERSONID).append(" =?");
        return mSqlTemplate.isExistsBySQL(sb.toString(), new String[]{personId});
    }


    /**
     * Shared by both person queries. Columns are looked up by name, so the queries must select all
     * columns (null projection), since getColumnIndex gives -1 for a column that is not in the
     * cursor.
     */
    private static final SQLiteTemplate.RowMapper<Person> mRowMapper = new SQLiteTemplate.RowMapper<Person>() {
        @Override
        public Person mapRow(Cursor cursor, int rowNum) {
            Person person = new Person();
            int columnIndex = 0;
            columnIndex = cursor.getColumnIndex(PersonTable.Columns.ID);
            person.setId(cursor.getString(columnIndex));

            columnIndex = cursor.getColumnIndex(PersonTable.Columns.NAME);
            person.setName(cursor.getString(columnIndex));

            columnIndex = cursor.getColumnIndex(PersonTable.Columns.PERSONTYPE);
            person.setPersonType(cursor.getString(columnIndex));

            columnIndex = cursor.getColumnIndex(PersonTable.Columns.INTRODUCERID);
            person.setIntroducerId(cursor.getString(columnIndex));

            columnIndex = cursor.getColumnIndex(PersonTable.Columns.INTRODUCER);
            person.setIntroducer(cursor.getString(columnIndex));

            columnIndex = cursor.getColumnIndex(PersonTable.Columns.SEX);
            // sex and age are read as int to match their INTEGER columns; the other fields are
            // text.
            person.setSex(cursor.getInt(columnIndex));

            columnIndex = cursor.getColumnIndex(PersonTable.Columns.AGE);
            person.setAge(cursor.getInt(columnIndex));

            columnIndex = cursor.getColumnIndex(PersonTable.Columns.BIRTHDAY);
            person.setBirthday(cursor.getString(columnIndex));


            columnIndex = cursor.getColumnIndex(PersonTable.Columns.ADDRESS);
            person.setAddress(cursor.getString(columnIndex));


            columnIndex = cursor.getColumnIndex(PersonTable.Columns.MOBILE);
            person.setMobile(cursor.getString(columnIndex));


            columnIndex = cursor.getColumnIndex(PersonTable.Columns.JOB);
            person.setJob(cursor.getString(columnIndex));


            columnIndex = cursor.getColumnIndex(PersonTable.Columns.QQ);
            person.setQq(cursor.getString(columnIndex));


            columnIndex = cursor.getColumnIndex(PersonTable.Columns.TELEPHONE);
            person.setTelephone(cursor.getString(columnIndex));


            columnIndex = cursor.getColumnIndex(PersonTable.Columns.FOLLOWTYPE);
            person.setFollowType(cursor.getString(columnIndex));


            columnIndex = cursor.getColumnIndex(PersonTable.Columns.NATURE);
            person.setNature(cursor.getString(columnIndex));


            columnIndex = cursor.getColumnIndex(PersonTable.Columns.POLICY);
            person.setPolicy(cursor.getString(columnIndex));

            return person;
        }
    };

    /**
     * Builds the column map for both insert and update. Every Person field is put, id and nulls
     * included, so a new column has to be added here, in mRowMapper and in PersonTable.
     */
    private ContentValues personToContentValues(Person person) {
        ContentValues values = new ContentValues();

        values.put(PersonTable.Columns.ID, person.getId());
        values.put(PersonTable.Columns.NAME, person.getName());
        values.put(PersonTable.Columns.PERSONTYPE, person.getPersonType());
        values.put(PersonTable.Columns.SEX, person.getSex());

        values.put(PersonTable.Columns.AGE, person.getAge());


        values.put(PersonTable.Columns.INTRODUCERID, person.getIntroducerId());


        values.put(PersonTable.Columns.INTRODUCER, person.getIntroducer());


        values.put(PersonTable.Columns.BIRTHDAY, person.getBirthday());

        values.put(PersonTable.Columns.ADDRESS, person.getAddress());

        values.put(PersonTable.Columns.MOBILE, person.getMobile());

        values.put(PersonTable.Columns.JOB, person.getJob());

        values.put(PersonTable.Columns.QQ, person.getQq());

        values.put(PersonTable.Columns.TELEPHONE, person.getTelephone());

        values.put(PersonTable.Columns.FOLLOWTYPE, person.getFollowType());

        values.put(PersonTable.Columns.NATURE, person.getNature());

        values.put(PersonTable.Columns.POLICY, person.getPolicy());

        return values;
    }

}
